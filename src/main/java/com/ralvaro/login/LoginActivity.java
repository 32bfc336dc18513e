/*
 * Login screen that checks agreement to the app's protocols and the phone and password fields,
 * then sends a login request. On success it saves the session through LoginUtil.handLogin and
 * finishes every other activity. It then opens MainActivity, connects to RongIM with the token of
 * the saved user, and closes itself. The agreement flag lives in BaseLibPrefrence. Tapping the
 * agreement row toggles it, and onResume redraws its icon, so a change made elsewhere shows on
 * return. The eye icon switches the password between shown and hidden.
 */
package com.ralvaro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.app.ActivityStackManager;
import com.solritec.base.BaseActivity;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.preference.BaseLibPrefrence;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;
import com.solritec.utils.StringUtil;
import com.solritec.views.ClearableEditText;
import com.solritec.views.CommonButton;
import com.ralvaro.R;
import com.ralvaro.app.AppApplication;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.MainActivity;
import com.ralvaro.ui.ProtocolMenuActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.account_et)
    ClearableEditText accountEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.view_iv)
    ImageView viewIv;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.login_btn)
    CommonButton loginBtn;
    @BindView(R.id.login_user_protocol)
    TextView userProtocol;
    @BindView(R.id.login_privacy_protocol)
    TextView privacyProtocol;
    @BindView(R.id.login_protocol_status)
    ImageView protocolStatus;

    public static void lunach(Context context){
        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves seven ids; the two protocol links share a branch.
     */
    @OnClick({R.id.back_iv, R.id.login_protocol_lin,R.id.forget_password_tv, R.id.login_btn, R.id.login_user_protocol,
            R.id.login_privacy_protocol, R.id.view_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.login_protocol_lin:
                // Reads the stored flag and writes its inverse, then redraws the icon from storage
                // rather than from this local variable.
                boolean status = BaseLibPrefrence.getProtocolStatus(this);
                BaseLibPrefrence.setProtocolStatus(this,!status);
                refreshProtocolStatus();
                // refreshProtocol runs only when the flag changes from not agreed to agreed;
                // withdrawing agreement skips it.
                if(!status){
                    AppApplication.getInstance().refreshProtocol();
                }
                break;
            case R.id.forget_password_tv:
                ChangePwdActivity.lunach(this,true);
                break;
            case R.id.login_btn:
                // Agreement is checked before the fields, so without it no field message is shown.
                if(!BaseLibPrefrence.getProtocolStatus(this)){
                    ActivityUIHelper.toast("请先阅读并且同意APP相关协议",LoginActivity.this);
                    return;
                }
                String account = accountEt.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ActivityUIHelper.toast("请输入手机号码", LoginActivity.this);
                    return;
                }
                if (!StringUtil.isMobileNO(account)) {
                    ActivityUIHelper.toast("请输入正确格式的手机号码", LoginActivity.this);
                    return;
                }
                String password = passwordEt.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ActivityUIHelper.toast("请输入密码", LoginActivity.this);
                    return;
                }
                if (!StringUtil.isPassword(password)) {
                    ActivityUIHelper.toast("请输入至少6位数的数字或字母密码", LoginActivity.this);
                    return;
                }
                showProgress("");
                sendRequest(
                        AppSerFactory.getInstance().appService().login(
                                null,password, 1, account
                        ),
                        tResponse -> {
                            dismissProgress();
                            // rongConnect reads the token through CommonData.getLoginuser, so
                            // handLogin must save this LoginUser first for that lookup to see this
                            // login.
                            LoginUser info = tResponse.data;
                            LoginUtil.handLogin(account,password,info);
                            // Closes every activity on the stack except LoginActivity, so
                            // MainActivity becomes the new root; this screen then closes itself
                            // with finish.
                            ActivityStackManager.getInstance().finishAllActivityExclude(LoginActivity.class);
                            MainActivity.launch(LoginActivity.this);
                            rongConnect();
                            finish();
                        }
                );
                break;
            case R.id.login_privacy_protocol:
            case R.id.login_user_protocol:
                ProtocolMenuActivity.launch(LoginActivity.this);;
                break;
            case R.id.view_iv:
                // The icon's selected state doubles as the shown/hidden flag for the password.
                viewIv.setSelected(!viewIv.isSelected());
                if(viewIv.isSelected()){
                    // After the input type changes, the cursor is placed after the last character
                    // so typing goes on at the end.
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEt.setSelection(passwordEt.getText().length());
                }else{
                    // Hidden mode needs the text class plus the password variation; the shown
                    // branch sets only the visible-password variation.
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEt.setSelection(passwordEt.getText().length());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the icon matches the flag after
        // returning from the protocol screens.
        refreshProtocolStatus();
    }

    private void refreshProtocolStatus() {
        boolean status = BaseLibPrefrence.getProtocolStatus(this);
        protocolStatus.setBackgroundResource(status ?
                R.drawable.ic_ring_true_blue : R.drawable.ic_ring_false_blue);
    }

    /**
     * The connection result is only logged; login has already finished, and this screen closes
     * right after the call whatever the result.
     */
    private void rongConnect(){
        RongIM.connect(CommonData.getLoginuser().getRongToken(), new RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {
                LibLogger.de("融云连接","融云连接Token不对");
            }

            /**
             * 连接融云成功
             */
            @Override
            public void onSuccess(String userid) {
                LibLogger.di("融云连接","融云connect成功");
            }

            /**
             * 连接融云失败
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LibLogger.de("融云连接","onError errorcode:" + errorCode.getValue());
            }
        });
    }
}
