/*
 * Binds ChangePwdActivity's annotated fields and click handlers to the views of its layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it on the
 * target. It wires back_iv to the no-argument onViewClicked, and get_code_tv and sure_btn to
 * onViewClicked(View), through debouncing listeners. The three views that get listeners are also
 * kept here so unbind can detach them. unbind clears all the fields and listeners and can succeed
 * only once.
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

public class ChangePwdActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding is already released.
     */
    private ChangePwdActivity target;

    /**
     * Kept only so unbind can remove its click listener; the next two fields serve the same
     * purpose.
     */
    private View view2131296345;

    private View view2131296574;

    private View view2131297265;

    @UiThread
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        // Searches from the activity's decor view, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and this text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view2131296345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Views with no click handler are found and cast in a single call and keep no extra
        // reference.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", ClearableEditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        view2131296574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
        target.viewIv = Utils.findRequiredViewAsType(source, R.id.view_iv, "field 'viewIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", CommonButton.class);
        view2131297265 = view;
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
        ChangePwdActivity target = this.target;
        // A second call throws here instead of reaching the listener views that the first call
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.accountEt = null;
        target.getCodeTv = null;
        target.codeEt = null;
        target.passwordEt = null;
        target.viewIv = null;
        target.sureBtn = null;

        // Removing the listeners stops later clicks from reaching an activity whose view fields
        // are now null.
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131297265.setOnClickListener(null);
        view2131297265 = null;
    }
}
