/*
 * Binds an EditIcActvity's back and save views, title and name field from a root view, routing
 * both clicks to the single onViewClicked(View) handler, which tells them apart by id. Each
 * required view is looked up by id and cast to the field's type, so a missing or mistyped view
 * throws here. unbind clears the fields, detaches both listeners and may run only once.
 */
package com.ralvaro.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.ClearableEditText;
import com.ralvaro.R;

public class EditIcActvity_ViewBinding implements Unbinder {
  private EditIcActvity target;

  /**
   * The back and save views are kept so unbind can detach their listeners.
   */
  private View view2131296345;

  private View view2131297169;

  @UiThread
  public EditIcActvity_ViewBinding(EditIcActvity target) {
    // Searches the whole window, so setContentView must run first, as EditIcActvity does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditIcActvity_ViewBinding(final EditIcActvity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditIcActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.saveTv = null;
    target.titleTv = null;
    target.nameEt = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    // Each listener captures the activity, so both are cleared, not just the first.
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
  }
}
