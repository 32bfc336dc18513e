/*
 * Binds the member payment screen's views to fields on MemberPayActivity, and routes clicks on
 * back, top-right and confirm to its onViewClicked. The constructor looks up every required view
 * in the source hierarchy, casts it to the field's declared type and stores it on the target. It
 * also keeps the three clickable views in its own fields. unbind must run once, after binding, and
 * reverses this by nulling the activity's fields and detaching each listener.
 */
package com.ralvaro.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberPayActivity_ViewBinding implements Unbinder {
  private MemberPayActivity target;

  /**
   * Kept only so unbind can detach the back button's click listener; the other two view fields
   * serve the same purpose for their buttons.
   */
  private View view7f090059;

  private View view7f090438;

  private View view7f0903f1;

  @UiThread
  public MemberPayActivity_ViewBinding(MemberPayActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPayActivity_ViewBinding(final MemberPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view7f090059 = view;
    // DebouncingOnClickListener ignores a second click that arrives too soon after the first, so a
    // quick double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this single handler, so onViewClicked must tell them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_tv, "field 'topRightTv' and method 'onViewClicked'");
    target.topRightTv = Utils.castView(view, R.id.top_right_tv, "field 'topRightTv'", TextView.class);
    view7f090438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound without a listener, so the combined find-and-cast helper is enough for
    // them.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.payNumRv = Utils.findRequiredViewAsType(source, R.id.pay_num_rv, "field 'payNumRv'", RecyclerView.class);
    target.payMemberRv = Utils.findRequiredViewAsType(source, R.id.pay_member_rv, "field 'payMemberRv'", RecyclerView.class);
    target.alipayRb = Utils.findRequiredViewAsType(source, R.id.alipay_rb, "field 'alipayRb'", RadioButton.class);
    target.wechantpayRb = Utils.findRequiredViewAsType(source, R.id.wechantpay_rb, "field 'wechantpayRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", CommonButton.class);
    view7f0903f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPayActivity target = this.target;
    // A second unbind call fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding no longer refers to the activity
    // even while cleanup is still running.
    this.target = null;

    target.backIv = null;
    target.topRightTv = null;
    target.titleTv = null;
    target.payNumRv = null;
    target.payMemberRv = null;
    target.alipayRb = null;
    target.wechantpayRb = null;
    target.sureBtn = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it alive after unbind.
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f090438.setOnClickListener(null);
    view7f090438 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
  }
}
