/*
 * Butter Knife binding for EnterActivity. Five views are written into the activity's fields, and
 * eight views get a DebouncingOnClickListener that forwards the clicked view to onViewClicked,
 * which switches on its id. protocolStatus is bound without a listener, while four views get
 * listeners but no activity field. Each clickable view is also kept in a field of this binder, so
 * unbind can detach its listener before it nulls both the activity fields and those references.
 */
package com.ralvaro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonButton;
import com.ralvaro.R;

public class EnterActivity_ViewBinding implements Unbinder {
  private EnterActivity target;

  /**
   * Kept only so unbind can remove the listener; the seven View fields below follow the same
   * pattern.
   */
  private View gotoLoginView;

  private View gotoRegisterView;

  private View wechatLoginView;

  private View qqLoginView;

  private View enterLoginLinView;

  private View enterProtocolUserView;

  private View enterProtocolPrivacyView;

  private View enterProtocolLinView;

  @UiThread
  public EnterActivity_ViewBinding(EnterActivity target) {
    // Resolves ids against the window's decor view, so the activity must have called
    // setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterActivity_ViewBinding(final EnterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView checks the type; the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.goto_login, "field 'gotoLogin' and method 'onViewClicked'");
    target.gotoLogin = Utils.castView(view, R.id.goto_login, "field 'gotoLogin'", CommonButton.class);
    gotoLoginView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap does not start LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_register, "field 'gotoRegister' and method 'onViewClicked'");
    target.gotoRegister = Utils.castView(view, R.id.goto_register, "field 'gotoRegister'", CommonButton.class);
    gotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onViewClicked'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onViewClicked'");
    target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display only: the activity swaps this view's background to show the agreement state.
    target.protocolStatus = Utils.findRequiredViewAsType(source, R.id.enter_protocol_status, "field 'protocolStatus'", ImageView.class);
    // This row has no activity field, so only the listener and the binder's reference are set, and
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.enter_login_lin, "method 'onViewClicked'");
    enterLoginLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_protocol_user, "method 'onViewClicked'");
    enterProtocolUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_protocol_privacy, "method 'onViewClicked'");
    enterProtocolPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_protocol_lin, "method 'onViewClicked'");
    enterProtocolLinView = view;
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
    EnterActivity target = this.target;
    // A second unbind throws instead of touching references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gotoLogin = null;
    target.gotoRegister = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.protocolStatus = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    gotoLoginView.setOnClickListener(null);
    gotoLoginView = null;
    gotoRegisterView.setOnClickListener(null);
    gotoRegisterView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    enterLoginLinView.setOnClickListener(null);
    enterLoginLinView = null;
    enterProtocolUserView.setOnClickListener(null);
    enterProtocolUserView = null;
    enterProtocolPrivacyView.setOnClickListener(null);
    enterProtocolPrivacyView = null;
    enterProtocolLinView.setOnClickListener(null);
    enterProtocolLinView = null;
  }
}
