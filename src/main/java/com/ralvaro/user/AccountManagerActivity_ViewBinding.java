/*
 * Wires AccountManagerActivity's fields and click handling to its layout. The constructor looks up
 * each annotated view id under the given root, checks its type and stores it on the target. The
 * seven clickable views also keep a private reference and get a debouncing listener that forwards
 * the tapped view to target.onViewClicked. unbind reverses this: it clears every target field,
 * detaches each listener and drops the references, and it may run only once per instance.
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

import com.solritec.views.CommonButton;
import com.ralvaro.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private AccountManagerActivity target;

  /**
   * These view references exist only so unbind can detach the listeners set on them, one per
   * clickable view.
   */
  private View backIvView;
  private View nicknameContainerView;
  private View idcardContainerView;
  private View qrContainerView;
  private View changePhoneContainerView;
  private View logoutBtnView;
  private View faceIvView;

  /**
   * Uses the activity window's decor view as the search root, so the layout must already be set,
   * as onCreate does before calling ButterKnife.bind.
   */
  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not of the
    // stated class. The message strings name the field and method for those errors.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up, type-checked and assigned.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_container, "field 'nicknameContainer' and method 'onViewClicked'");
    target.nicknameContainer = Utils.castView(view, R.id.nickname_container, "field 'nicknameContainer'", LinearLayout.class);
    nicknameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idNumTv = Utils.findRequiredViewAsType(source, R.id.id_num_tv, "field 'idNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_container, "field 'idcardContainer' and method 'onViewClicked'");
    target.idcardContainer = Utils.castView(view, R.id.idcard_container, "field 'idcardContainer'", LinearLayout.class);
    idcardContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_container, "field 'qrContainer' and method 'onViewClicked'");
    target.qrContainer = Utils.castView(view, R.id.qr_container, "field 'qrContainer'", LinearLayout.class);
    qrContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_phone_container, "field 'changePhoneContainer' and method 'onViewClicked'");
    target.changePhoneContainer = Utils.castView(view, R.id.change_phone_container, "field 'changePhoneContainer'", LinearLayout.class);
    changePhoneContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onViewClicked'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", CommonButton.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_iv, "field 'faceIv' and method 'onViewClicked'");
    target.faceIv = Utils.castView(view, R.id.face_iv, "field 'faceIv'", ImageView.class);
    faceIvView = view;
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
    AccountManagerActivity target = this.target;
    // Because target is cleared first, any later unbind call throws here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.backIv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.nicknameTv = null;
    target.nicknameContainer = null;
    target.idNumTv = null;
    target.idcardContainer = null;
    target.qrContainer = null;
    target.phoneTv = null;
    target.changePhoneContainer = null;
    target.logoutBtn = null;
    target.faceIv = null;

    // Each listener holds the target, so listeners are removed before the view references are
    // dropped.
    backIvView.setOnClickListener(null);
    backIvView = null;
    nicknameContainerView.setOnClickListener(null);
    nicknameContainerView = null;
    idcardContainerView.setOnClickListener(null);
    idcardContainerView = null;
    qrContainerView.setOnClickListener(null);
    qrContainerView = null;
    changePhoneContainerView.setOnClickListener(null);
    changePhoneContainerView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    faceIvView.setOnClickListener(null);
    faceIvView = null;
  }
}
