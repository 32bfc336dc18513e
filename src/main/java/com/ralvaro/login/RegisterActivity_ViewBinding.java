/*
 * Connects RegisterActivity's view fields and its onViewCicked handler to a laid-out view tree,
 * and undoes that in unbind. The constructor looks up each id under the given root, casts the view
 * and stores it in the activity's field. For the five clickable ids it also installs a listener
 * that forwards the click to onViewCicked. The private View fields keep those five views so unbind
 * can detach their listeners after the activity's fields are cleared.
 */
package com.ralvaro.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.ClearableEditText;
import com.solritec.views.CommonButton;
import com.ralvaro.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131296345;

  private View view2131296574;

  private View view2131297416;

  private View view2131297139;

  private View view2131297140;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity window's decor view as the root, so the layout must already be set before
    // binding; RegisterActivity does this by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field or method when the id is not in the
    // tree, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewCicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296345 = view;
    // Debouncing listeners ignore any click that comes before the main thread has run the
    // re-enable step posted by the previous click, and this applies across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", ClearableEditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewCicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCicked(p0);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_iv, "field 'viewIv' and method 'onViewCicked'");
    target.viewIv = Utils.castView(view, R.id.view_iv, "field 'viewIv'", ImageView.class);
    view2131297416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewCicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", CommonButton.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCicked(p0);
      }
    });
    // The agreement view has no field in the activity; it is looked up only to receive the click
    // listener, so the reference is kept only here.
    view = Utils.findRequiredView(source, R.id.registrationAgreement, "method 'onViewCicked'");
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.accountEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.passwordEt = null;
    target.viewIv = null;
    target.registerBtn = null;

    // Only the five views that received listeners are detached here; the other views need only
    // their activity field nulled.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
  }
}
