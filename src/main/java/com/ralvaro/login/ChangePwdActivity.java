/*
 * Screen for changing or resetting a password using a phone number, an SMS verification code and a
 * new password. A launch extra picks the title. The account field is filled from the stored phone
 * and locked when one exists. A successful code request stores the current time under
 * last_code_time. initCodeTv reads that time back, so the 60-second countdown on the code button
 * carries over if the screen is left and opened again. The confirm button checks every input in
 * order before sending the change request, and onDestroy cancels the timer.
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
import com.solritec.ui.CommonData;
import com.solritec.utils.StringUtil;
import com.solritec.utils.ViewHelper;
import com.solritec.views.ClearableEditText;
import com.solritec.views.CommonButton;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;

/**
 * des:修改密码和忘记密码
 */
public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.account_et)
    ClearableEditText accountEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.view_iv)
    ImageView viewIv;
    @BindView(R.id.sure_btn)
    CommonButton sureBtn;

    //1分钟 验证码间隔
    public static final long CODE_INTERVAL_TIME = 60000;
    /**
     * Only one countdown exists at a time: initCodeTv cancels the old one before replacing it, and
     * onDestroy cancels the last one.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Read from the launch extra in onCreate; it stays false when the extra is absent.
     */
    boolean isForget = false;

    /**
     * Starts this screen; isForget true shows the forgot-password title and false shows the
     * change-password title.
     */
    public static void lunach(Context context,boolean isForget){
        Intent intent = new Intent(context,ChangePwdActivity.class);
        intent.putExtra("isForget",isForget);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        isForget = getIntent().getBooleanExtra("isForget",false);
        // Runs before any code request on this visit, so a countdown started on an earlier visit
        // resumes at once.
        initCodeTv();
        if(isForget){
            titleTv.setText("忘记密码");
        }else{
            titleTv.setText("修改密码");
        }
        //已有手机号时账号输入框不可编辑
        String phone = CommonData.getPhone();
        // With no stored phone the field takes numeric input to be typed in; otherwise it is
        // disabled and just shows the stored number.
        if(TextUtils.isEmpty(phone)){
            ViewHelper.editTextEnable(accountEt,InputType.TYPE_CLASS_NUMBER);
        }else{
            ViewHelper.editTextEnable(accountEt,false);
        }
        // Runs in both cases; an empty or null stored phone leaves the field blank.
        accountEt.setText(phone);
    }

    @OnClick({R.id.get_code_tv, R.id.sure_btn})
    public void onViewClicked(View view) {
        // get_code_tv and sure_btn both come here; back_iv uses the no-argument overload below.
        switch (view.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.sure_btn:
                // The checks run in a fixed order, and the first failure shows a toast and
                // returns, so each tap shows at most one message.
                String phone = accountEt.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ActivityUIHelper.toast("请输入手机号码",ChangePwdActivity.this);
                    return;
                }
                if(!StringUtil.isMobileNO(phone)){
                    ActivityUIHelper.toast("请输入正确格式的手机号码",ChangePwdActivity.this);
                    return;
                }
                if(TextUtils.isEmpty(codeEt.getText().toString())){
                    ActivityUIHelper.toast("请输入验证码",ChangePwdActivity.this);
                    return;
                }
                String password = passwordEt.getText().toString();
                if(TextUtils.isEmpty(password)){
                    ActivityUIHelper.toast("请输入密码",ChangePwdActivity.this);
                    return;
                }
                if(!StringUtil.isPassword(password)){
                    ActivityUIHelper.toast("请输入至少6位数的数字或字母密码",ChangePwdActivity.this);
                    return;
                }
                // Both branches send the same changePwd request with password, code and phone;
                // isForget only changed the title in onCreate.
                if(isForget){
                    showProgress("");
                    sendRequest(
                            AppSerFactory.getInstance().appService().changePwd(password,codeEt.getText().toString(),phone),
                            tResponse -> {
                                // Only a success callback is passed here, so this block just hides
                                // the progress dialog, confirms with a toast and closes the
                                // screen.
                                dismissProgress();
                                ActivityUIHelper.toast("修改密码成功",this);
                                finish();
                            }
                    );
                }else{
                    showProgress("");
                    sendRequest(
                            AppSerFactory.getInstance().appService().changePwd(password,codeEt.getText().toString(),phone),
                            tResponse -> {
                                dismissProgress();
                                ActivityUIHelper.toast("修改密码成功",this);
                                finish();
                            }
                    );
                }


                break;
        }
    }

    /**
     * Bound to back_iv with no parameter; it closes the screen and leaves the timer to onDestroy.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends the phone to getVerifyCode after a format check. On success it records the current
     * time and calls initCodeTv, which then finds the elapsed time near zero and starts a full
     * 60-second countdown.
     */
    private void getCode(){
        String phone = accountEt.getText().toString();
        if(!StringUtil.isMobileNO(phone)){
            ActivityUIHelper.toast("请输入正确的手机号码",ChangePwdActivity.this);
            return;
        }
        showProgress("");
        sendRequest(
                AppSerFactory.getInstance().appService().getVerifyCode(phone),
                tResponse -> {
                    dismissProgress();
                    // Stored as a decimal string of epoch milliseconds, which getTimeSinceLastCode
                    // parses back with Long.parseLong.
                    CommonPreference.setString("last_code_time",""+System.currentTimeMillis());
                    initCodeTv();
                }
        );
    }

    /**
     * Sets the button state from the elapsed time. More than 60000 ms enables it; otherwise it is
     * disabled and counts down the rest. Example: 15000 ms elapsed leaves 45000 ms, shown as
     * (45000+1000)/1000 = 46s.
     */
    private void initCodeTv() {
        //判断下是否需要重新获取验证码还是直接开始倒计时
        long diff = getTimeSinceLastCode();
        // Exactly 60000 ms still counts as waiting, which gives a zero-length timer that finishes
        // at once.
        if (diff > CODE_INTERVAL_TIME) {
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
        } else {
            getCodeTv.setEnabled(false);
            long remainingTime = CODE_INTERVAL_TIME - diff;
            // Adding 1000 before the integer division rounds up, so 999 ms left still shows 1s
            // rather than 0s.
            getCodeTv.setText((remainingTime + 1000) / 1000 + "s");
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            // Ticks every 1000 ms. onTick uses the same rounding as the first label, so the text
            // does not jump when the timer starts.
            mCountDownTimer = new CountDownTimer(CODE_INTERVAL_TIME - diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCodeTv.setText((millisUntilFinished + 1000) / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // When the timer finishes, the button shows its idle text and can be clicked
                    // again.
                    getCodeTv.setText("获取验证码");
                    getCodeTv.setEnabled(true);
                }
            };
            // 开启计时
            mCountDownTimer.start();
        }
    }

    /**
     * @return 获取验证上已经过的时间
     */
    private long getTimeSinceLastCode() {
        // The default "0" makes the elapsed time equal to the current epoch milliseconds, far
        // above 60000, so on a first visit the button starts enabled.
        String lastCodeTimeStr = CommonPreference.getString("last_code_time", "0");
        return System.currentTimeMillis() - Long.parseLong(lastCodeTimeStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped so it no longer writes to views of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
