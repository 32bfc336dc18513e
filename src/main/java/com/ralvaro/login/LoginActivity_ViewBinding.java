/*
 * Connects LoginActivity's annotated fields and its onViewClicked(View) handler to the views of
 * the login layout. The constructor finds each view by id, casts and stores those that have
 * fields, and adds a debouncing click listener to every id that the handler's switch covers,
 * including back_iv. The login_protocol_lin row gets a listener but no field. The seven views with
 * listeners are kept for unbind, which nulls ten target fields, removes all seven listeners and
 * refuses a second call.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding is released.
     */
    private LoginActivity target;

    /**
     * Each of the seven view fields that follow keeps a view that got a listener, so unbind can
     * remove it later.
     */
    private View view2131296345;

    private View view2131297416;

    private View view2131296571;

    private View view2131296701;

    private View view2131296705;

    private View view2131296702;

    private View view2131296703;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the decor view, which holds the layout only after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws when binding, with a message naming the field and method, rather
        // than failing later on a click.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view2131296345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the view, because LoginActivity handles back_iv as a case in its switch
                // rather than in a separate method.
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one call and keep no extra reference.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", ClearableEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.view_iv, "field 'viewIv' and method 'onViewClicked'");
        target.viewIv = Utils.castView(view, R.id.view_iv, "field 'viewIv'", ImageView.class);
        view2131297416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv' and method 'onViewClicked'");
        target.forgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
        view2131296571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", CommonButton.class);
        view2131296701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_user_protocol, "field 'userProtocol' and method 'onViewClicked'");
        target.userProtocol = Utils.castView(view, R.id.login_user_protocol, "field 'userProtocol'", TextView.class);
        view2131296705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_privacy_protocol, "field 'privacyProtocol' and method 'onViewClicked'");
        target.privacyProtocol = Utils.castView(view, R.id.login_privacy_protocol, "field 'privacyProtocol'", TextView.class);
        view2131296702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // protocolStatus gets no listener; toggling the agreement is wired to login_protocol_lin
        // below.
        target.protocolStatus = Utils.findRequiredViewAsType(source, R.id.login_protocol_status, "field 'protocolStatus'", ImageView.class);
        // The message names only the method because this view has no field on the activity; it is
        // kept only in view2131296703.
        view = Utils.findRequiredView(source, R.id.login_protocol_lin, "method 'onViewClicked'");
        view2131296703 = view;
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
        LoginActivity target = this.target;
        // A second unbind throws, since the listener fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.accountEt = null;
        target.passwordEt = null;
        target.viewIv = null;
        target.forgetPasswordTv = null;
        target.loginBtn = null;
        target.userProtocol = null;
        target.privacyProtocol = null;
        target.protocolStatus = null;

        // The listeners are removed after the fields are cleared; otherwise a later click would
        // call into an activity whose views are null.
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131297416.setOnClickListener(null);
        view2131297416 = null;
        view2131296571.setOnClickListener(null);
        view2131296571 = null;
        view2131296701.setOnClickListener(null);
        view2131296701 = null;
        view2131296705.setOnClickListener(null);
        view2131296705 = null;
        view2131296702.setOnClickListener(null);
        view2131296702 = null;
        view2131296703.setOnClickListener(null);
        view2131296703 = null;
    }
}
