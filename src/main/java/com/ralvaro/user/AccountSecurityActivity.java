/*
 * Shows the signed-in user's nickname and ID number and offers a way into password change.
 * onCreate fills the two text views once from CommonData's login user, and nothing here refreshes
 * them while the screen stays open. The change-password row opens ChangePwdActivity with false as
 * its second argument, and the back arrow finishes the screen.
 */
package com.ralvaro.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.BaseActivity;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;
import com.ralvaro.R;
import com.ralvaro.login.ChangePwdActivity;

public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.account_container)
    LinearLayout accountContainer;
    @BindView(R.id.id_num_tv)
    TextView idNumTv;
    @BindView(R.id.idcard_container)
    LinearLayout idcardContainer;
    @BindView(R.id.change_pwd_container)
    LinearLayout changePwdContainer;

    /**
     * Needs no extras, because the data comes from CommonData.
     */
    public static void lunach(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        LoginUser loginuser = CommonData.getLoginuser();
        // The account row shows the nickname, and the row below shows getIdNumber.
        accountTv.setText(loginuser.getNickName());
        idNumTv.setText(loginuser.getIdNumber());
    }

    @OnClick(R.id.change_pwd_container)
    public void onViewClicked() {
        ChangePwdActivity.lunach(this, false);
    }

    @OnClick(R.id.back_iv)
    public void onBack() {
        finish();
    }
}
