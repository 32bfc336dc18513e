/*
 * Wires FeedbackOpinionActivity's fields to views in a layout and routes clicks on the back and
 * top-right views to onViewClicked. unbind undoes both and may run only once.
 */
package com.ralvaro.opinion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class FeedbackOpinionActivity_ViewBinding implements Unbinder {
  private FeedbackOpinionActivity target;

  /**
   * Kept so unbind can detach the back view's click listener.
   */
  private View view2131296345;

  /**
   * Kept so unbind can detach the top-right view's click listener.
   */
  private View view2131297336;

  @UiThread
  public FeedbackOpinionActivity_ViewBinding(FeedbackOpinionActivity target) {
    // Uses the activity's decor view as the root that every lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackOpinionActivity_ViewBinding(final FeedbackOpinionActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from source, so the layout must contain every
    // view bound here.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296345 = view;
    // Forwards the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_tv, "field 'topRightTv' and method 'onViewClicked'");
    target.topRightTv = Utils.castView(view, R.id.top_right_tv, "field 'topRightTv'", TextView.class);
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields only, with no listeners.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.opinionEt = Utils.findRequiredViewAsType(source, R.id.opinion_et, "field 'opinionEt'", EditText.class);
    target.imagesRv = Utils.findRequiredViewAsType(source, R.id.images_rv, "field 'imagesRv'", RecyclerView.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contactEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackOpinionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.topRightTv = null;
    target.titleTv = null;
    target.opinionEt = null;
    target.imagesRv = null;
    target.contactEt = null;

    // Clearing the listeners drops their references to target.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
  }
}
