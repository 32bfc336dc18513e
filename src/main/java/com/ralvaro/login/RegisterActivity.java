/*
 * Registers a new account from a phone number, a verification code and a password, and limits how
 * often a code can be requested. Every click arrives in onViewCicked, which opens the agreement
 * screen, closes the screen, toggles password visibility, calls getCode, or validates the form and
 * sends the register request. The time of the last successful code request is kept in the
 * preference last_code_time. initCodeTv reads it on creation and after each request, so the code
 * button's 60-second lock survives leaving and reopening the screen.
 */
package com.ralvaro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.BaseActivity;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.preference.CommonPreference;
import com.solritec.utils.StringUtil;
import com.solritec.views.ClearableEditText;
import com.solritec.views.CommonButton;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.RegistrationAgreementActivity;

public class RegisterActivity extends BaseActivity {

    /**
     * Minimum gap between code requests in milliseconds; initCodeTv compares the elapsed time with
     * it and counts down whatever is left.
     */
    public static final long CODE_INTERVAL_TIME = 60*1000L;//间隔60秒

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.account_et)
    ClearableEditText accountEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.view_iv)
    ImageView viewIv;
    @BindView(R.id.register_btn)
    CommonButton registerBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initCodeTv();
    }


    @OnClick({R.id.back_iv, R.id.get_code_tv, R.id.view_iv, R.id.register_btn,R.id.registrationAgreement})
    public void onViewCicked(View view) {
        switch (view.getId()) {
            case R.id.registrationAgreement://协议
                RegistrationAgreementActivity.launch(this,0);
                break;
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.get_code_tv://获取验证码
                getCode();
                break;
            // The eye icon's selected state decides visibility: it is flipped first, and the input
            // type is then set to match it.
            case R.id.view_iv://密码可见不可见
                viewIv.setSelected(!viewIv.isSelected());
                if (viewIv.isSelected()) {
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so both branches put it back
                    // after the last character.
                    passwordEt.setSelection(passwordEt.getText().length());
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEt.setSelection(passwordEt.getText().length());
                }
                break;
            case R.id.register_btn://注册
                // Checks run in this order: empty phone, phone format, empty code, empty password,
                // password rule. The first failure shows a toast and returns before any progress
                // is shown or any request is sent.
                String account = accountEt.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ActivityUIHelper.toast("请输入手机号码",this);
                    return;
                }
                if (!StringUtil.isMobileNO(account)) {
                    ActivityUIHelper.toast("请输入正确格式的手机号码",this);
                    return;
                }

                String code = codeEt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ActivityUIHelper.toast("请输入验证码",this);
                    return;
                }
                String password = passwordEt.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ActivityUIHelper.toast("请输入密码",this);
                    return;
                }
                if (!StringUtil.isPassword(password)) {
                    ActivityUIHelper.toast("请输入至少6位数的数字或字母密码",this);
                    return;
                }

                // On a successful response the callback hides the progress, shows a toast and
                // finishes, which returns the user to the screen below.
                showProgress("");

                sendRequest(AppSerFactory.getInstance().appService().register(account,code,password),
                        respone->{
                            dismissProgress();
                            ActivityUIHelper.toast("注册成功",this);
                            finish();
                        });
                break;
        }
    }

    /**
     * Only the phone format is checked here, because the code and password fields are not needed
     * to request a code.
     */
    private void getCode() {
        String account = accountEt.getText().toString();
        if (!StringUtil.isMobileNO(account)) {
            ActivityUIHelper.toast("请输入正确的手机号码",this);
            return;
        }

        showProgress("");
        sendRequest(AppSerFactory.getInstance().appService().getVerifyCode(account),
                respone->{
                    dismissProgress();
                    // Stored as a decimal string of epoch milliseconds. Because it is written
                    // before initCodeTv runs, the elapsed time is near zero and the button locks
                    // for the full interval.
                    CommonPreference.setString("last_code_time",System.currentTimeMillis()+"");
                    initCodeTv();
                });
    }


    private void initCodeTv() {

        long elapsedTime = getTimeSinceLastCode();
        if (elapsedTime > CODE_INTERVAL_TIME) {
            //超过间隔时间
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
        } else {
            getCodeTv.setEnabled(false);
            // The count shown is the whole seconds left plus one: with 15,500 ms elapsed, 60,000 -
            // 15,500 = 44,500, plus 1,000 gives 45,500, and integer division by 1,000 shows 45s.
            getCodeTv.setText((CODE_INTERVAL_TIME - elapsedTime + 1000) / 1000 + "s");
            // initCodeTv runs again after each code request, so any earlier timer is cancelled
            // first to stop two timers writing to the button.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(CODE_INTERVAL_TIME - elapsedTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCodeTv.setText((millisUntilFinished + 1000) / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    getCodeTv.setText("获取验证码");
                    getCodeTv.setEnabled(true);
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * 获取距上次发送验证码经过的毫秒数
     */
    private long getTimeSinceLastCode() {
        // With no stored value, the default 0 makes the elapsed time the whole current epoch time,
        // far above 60,000 ms, so a first visit finds the button enabled.
        String lastTimeStr = CommonPreference.getString("last_code_time", "0");

        return System.currentTimeMillis() - Long.parseLong(lastTimeStr);
    }

    CountDownTimer mCountDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a running countdown so it no longer writes to the button after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
