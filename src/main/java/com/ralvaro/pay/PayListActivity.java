/*
 * Shows a menu of two payment entries and sends the user back or to the member or property payment
 * screen, depending on which view was tapped.
 */
package com.ralvaro.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.BaseActivity;
import com.ralvaro.R;
import com.ralvaro.wxapi.MemberPayActivity;

public class PayListActivity extends BaseActivity {

  public static void launch(Context context) {
    Intent intent = new Intent(context,PayListActivity.class);
    context.startActivity(intent);
  }

  @BindView(R.id.back_iv) ImageView backIv;
  @BindView(R.id.title_tv) TextView titleTv;

  @BindView(R.id.pay_property) RelativeLayout payProperty;
  @BindView(R.id.pay_member) RelativeLayout payMember;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_list);
    ButterKnife.bind(this);
  }

  /**
   * One handler serves all three bound ids and branches on the clicked view's id; any other id
   * does nothing. The two payment entries open a new screen on top of this one, while back
   * finishes this one.
   */
  @OnClick({R.id.back_iv, R.id.pay_member, R.id.pay_property}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.pay_member:
        MemberPayActivity.launch(this);
        break;
      case R.id.pay_property:
        PropertyPayActivity.launch(this);
        break;
    }
  }
}
