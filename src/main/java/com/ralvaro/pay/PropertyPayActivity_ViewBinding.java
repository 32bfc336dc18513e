/*
 * Wires a PropertyPayActivity's view fields and its back-button click handler to views found under
 * a given root view, and undoes that wiring on unbind. The constructor looks up each required view
 * by id and casts it to the field's type, so a missing view or a wrong type fails at bind time
 * rather than later. unbind clears every field and detaches the listener, and may run only once
 * per binding.
 */
package com.ralvaro.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PropertyPayActivity_ViewBinding implements Unbinder {
  private PropertyPayActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View view2131296345;

  @UiThread
  public PropertyPayActivity_ViewBinding(PropertyPayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyPayActivity_ViewBinding(final PropertyPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296345 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechat_pay, "field 'wechatPay'", RadioButton.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", RadioButton.class);
    target.tabPayRg = Utils.findRequiredViewAsType(source, R.id.tab_pay_rg, "field 'tabPayRg'", RadioGroup.class);
    target.payHintTv = Utils.findRequiredViewAsType(source, R.id.pay_hint_tv, "field 'payHintTv'", TextView.class);
    target.qrIv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'qrIv'", ImageView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyPayActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.wechatPay = null;
    target.aliPay = null;
    target.tabPayRg = null;
    target.payHintTv = null;
    target.qrIv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;

    // The anonymous listener captures the activity, so removing it stops the view from holding the
    // activity after unbind.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
