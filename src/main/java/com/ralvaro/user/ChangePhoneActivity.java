/*
 * Lets the user request a verification code for a new phone number and then submit number and code
 * to change the account's phone. getCode checks the number, sends the code request and, once the
 * server accepts it, disables the code button behind a 60-second countdown that enables it again.
 * changePhone checks both fields, calls the change endpoint and, on success, updates the cached
 * phone in CommonData, posts LoginUserUpdateEvent and closes the screen. Both calls use
 * BaseActivity.sendRequest, whose default error path dismisses the progress dialog and shows the
 * failure.
 */
package com.ralvaro.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solritec.base.BaseActivity;
import com.solritec.baselib.event.EventBus;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.utils.StringUtil;
import com.ralvaro.R;
import com.ralvaro.event.LoginUserUpdateEvent;
import com.ralvaro.http.AppSerFactory;

/**
 * Binds a new phone number to the account: an SMS code is sent to the new number and the number
 * is changed with that code.
 */
public class ChangePhoneActivity extends BaseActivity {

    /**
     * Length of the resend lockout in milliseconds (60000 = 60 s); the countdown below ticks every
     * 1000 ms.
     */
    public static final long CODE_INTERVAL_TIME = 60000;

    /**
     * Starts the screen with no extras and expects no result back.
     */
    public static void lunach(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    EditText phoneEt;
    EditText codeEt;
    TextView getCodeTv;
    /**
     * Replaced by a new timer after each accepted code request.
     */
    CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        phoneEt = findViewById(R.id.account_et);
        codeEt = findViewById(R.id.code_et);
        getCodeTv = findViewById(R.id.get_code_tv);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhone();
            }
        });
    }

    private void getCode() {
        String phone = phoneEt.getText().toString();
        if (!StringUtil.isMobileNO(phone)) {
            ActivityUIHelper.toast("请输入正确的手机号码", this);
            return;
        }
        showProgress("");
        // The button is disabled only inside the success callback, so a failed request leaves it
        // clickable for another try.
        sendRequest(AppSerFactory.getInstance().appService().getVerifyCode(phone), response -> {
            dismissProgress();
            // Disabled before the timer starts so taps during the countdown cannot send another
            // request.
            getCodeTv.setEnabled(false);
            mCountDownTimer = new CountDownTimer(CODE_INTERVAL_TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so 1000 is added first: 59999 ms left shows
                    // 60s instead of 59s, and 999 ms left shows 1s instead of 0s.
                    getCodeTv.setText((millisUntilFinished + 1000) / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    getCodeTv.setText("获取验证码");
                    getCodeTv.setEnabled(true);
                }
            };
            mCountDownTimer.start();
        });
    }

    private void changePhone() {
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        if (!StringUtil.isMobileNO(phone)) {
            ActivityUIHelper.toast("请输入正确格式的手机号码", this);
            return;
        }
        // Only emptiness is checked here; whether the code is right is decided by the server.
        if (TextUtils.isEmpty(code)) {
            ActivityUIHelper.toast("请输入验证码", this);
            return;
        }
        showProgress("");
        sendRequest(AppSerFactory.getInstance().appService().changePhone(phone, code), response -> {
            dismissProgress();
            // The local phone value is stored because the response body is not read; it is written
            // only after the server accepts the change.
            CommonData.updatePhone(phone);
            // Posted after the cache update, so subscribers that read CommonData on this event see
            // the new number.
            EventBus.getDefault().post(new LoginUserUpdateEvent());
            ActivityUIHelper.toast("修改手机号成功", this);
            finish();
        });
    }
}
