/*
 * Menu screen that sends taps to the agreement screens or the collection list; Butter Knife wires
 * four views to onClick, which switches on the view id.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.BaseActivity;
import com.ralvaro.R;

public class ProtocolMenuActivity extends BaseActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ProtocolMenuActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_menu);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.back_iv, R.id.menu_protocol_user, R.id.menu_protocol_privacy, R.id.menu_collection})
    void onClick(View view) {
        // An id outside the four cases matches nothing and the tap does nothing.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.menu_protocol_user:
                // loadType 0 makes RegistrationAgreementActivity show the user agreement and 1 the
                // privacy text.
                RegistrationAgreementActivity.launch(this, 0);
                break;
            case R.id.menu_protocol_privacy:
                RegistrationAgreementActivity.launch(this, 1);
                break;
            case R.id.menu_collection:
                CollectionActivity.launch(this);
                break;
        }
    }
}
