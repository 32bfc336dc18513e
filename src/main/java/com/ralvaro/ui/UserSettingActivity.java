/*
 * Shows and changes the user's door unlock switch. On opening, it loads the current setting behind
 * a progress dialog and checks the switch only when the server returns 1. Each later tap sends the
 * switch's new state to setUnlock as 1 or 0 and shows a toast on success.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.solritec.base.BaseActivity;
import com.solritec.helper.ActivityUIHelper;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;

/**
 * The user's gate switch: whether the gates may be opened for this user (1 on, 0 off).
 */
public class UserSettingActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserSettingActivity.class));
    }

    SwitchCompat unlockSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setChecked during the initial load does not fire this click listener, so loading the
        // state never sends a setUnlock request.
        unlockSwitch = findViewById(R.id.unlock_switch);
        // A tap has already flipped the switch; its new state is what gets saved.
        unlockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("");
                // Maps checked to 1 and unchecked to 0, the same scale that getUnlockSetting is
                // read on.
                sendRequest(AppSerFactory.getInstance().appService().setUnlock(unlockSwitch.isChecked() ? 1 : 0), response -> {
                    dismissProgress();
                    ActivityUIHelper.toast("设置成功", UserSettingActivity.this);
                });
            }
        });

        showProgress("");
        sendRequest(AppSerFactory.getInstance().appService().getUnlockSetting(), response -> {
            dismissProgress();
            // Integer.valueOf(1).equals(...) treats null, and any value other than 1, as off
            // without unboxing, so a missing setting cannot throw here.
            unlockSwitch.setChecked(Integer.valueOf(1).equals(response.data));
        });
    }
}
