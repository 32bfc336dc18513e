/*
 * Connects the back button in an EditICListActivity's window to its onViewClicked method through a
 * debounced click listener, and detaches it on unbind. No view fields are assigned; only the click
 * is bound, and the view is kept just so unbind can remove the listener.
 */
package com.ralvaro.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class EditICListActivity_ViewBinding implements Unbinder {
  private EditICListActivity target;

  private View view2131296345;

  @UiThread
  public EditICListActivity_ViewBinding(EditICListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditICListActivity_ViewBinding(final EditICListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditICListActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
