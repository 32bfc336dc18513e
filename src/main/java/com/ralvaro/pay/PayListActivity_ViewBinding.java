/*
 * Binds the payment menu's back icon, title and two payment rows into PayListActivity fields, and
 * sends taps on the back icon and both rows to its onViewClicked(View). The three clickable views
 * are kept in view1 to view3 so unbind can detach their listeners. unbind clears the fields and
 * may run only once.
 */
package com.ralvaro.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class PayListActivity_ViewBinding implements Unbinder {
  private PayListActivity target;

  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public PayListActivity_ViewBinding(PayListActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayListActivity_ViewBinding(final PayListActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if back_iv is missing, or from castView
    // if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view1 = view;
    // The tapped view is passed through so PayListActivity can pick the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_property, "field 'payProperty' and method 'onViewClicked'");
    target.payProperty = Utils.castView(view, R.id.pay_property, "field 'payProperty'", RelativeLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_member, "field 'payMember' and method 'onViewClicked'");
    target.payMember = Utils.castView(view, R.id.pay_member, "field 'payMember'", RelativeLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayListActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.payProperty = null;
    target.payMember = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
