/*
 * Connects AccountSecurityActivity's fields to its layout and routes two taps through debouncing
 * listeners: the back arrow to onBack and the change-password row to onViewClicked. Every other
 * annotated view is only found, type-checked and assigned. unbind clears the seven fields,
 * detaches both listeners, and may run only once.
 */
package com.ralvaro.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null here means the bindings were already cleared.
   */
  private AccountSecurityActivity target;

  private View backIvView;
  private View changePwdContainerView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Throws if back_iv is missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onBack'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onBack rather than onViewClicked, matching the activity's separate @OnClick
        // methods.
        target.onBack();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    target.accountContainer = Utils.findRequiredViewAsType(source, R.id.account_container, "field 'accountContainer'", LinearLayout.class);
    target.idNumTv = Utils.findRequiredViewAsType(source, R.id.id_num_tv, "field 'idNumTv'", TextView.class);
    target.idcardContainer = Utils.findRequiredViewAsType(source, R.id.idcard_container, "field 'idcardContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_container, "field 'changePwdContainer' and method 'onViewClicked'");
    target.changePwdContainer = Utils.castView(view, R.id.change_pwd_container, "field 'changePwdContainer'", LinearLayout.class);
    changePwdContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.accountTv = null;
    target.accountContainer = null;
    target.idNumTv = null;
    target.idcardContainer = null;
    target.changePwdContainer = null;

    // Only these two views carry listeners, so only they need detaching.
    backIvView.setOnClickListener(null);
    backIvView = null;
    changePwdContainerView.setOnClickListener(null);
    changePwdContainerView = null;
  }
}
