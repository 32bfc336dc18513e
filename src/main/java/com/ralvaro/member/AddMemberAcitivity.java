/*
 * Screen that takes a member id typed by the user and submits it, together with the selected
 * house's community id and house id, to the add-member service call. On success it posts a
 * RefreshMemberListEvent, which MemberListActivity subscribes to so that it reloads its list, and
 * then closes itself. ButterKnife wires the views and click handling once the layout is set.
 */
package com.ralvaro.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.BaseActivity;
import com.solritec.baselib.event.EventBus;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.HouseBean;
import com.solritec.views.ClearableEditText;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;

public class AddMemberAcitivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.member_id_et)
    ClearableEditText memberIdEt;

    public static void lunach(Context context) {
        context.startActivity(new Intent(context, AddMemberAcitivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_iv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // Only an empty string is rejected, so input made only of spaces still goes to the
                // request.
                if (TextUtils.isEmpty(memberIdEt.getText().toString())) {
                    ActivityUIHelper.toast("请输入新成员Id", this);
                    return;
                }
                showProgress("");
                HouseBean bean = CommonData.getHouseBean();
                // With no selected house, or an empty community id, the member cannot be attached
                // to anything, so the screen hides the progress it just showed and closes without
                // sending a request.
                if (bean == null || TextUtils.isEmpty(bean.getCommunityId())) {
                    ActivityUIHelper.toast("请先选择所在的小区房屋", this);
                    dismissProgress();
                    finish();
                    return;
                }
                // Only a success callback is given; it hides progress, notifies listeners and
                // finishes, in that order.
                sendRequest(AppSerFactory.getInstance().appService().addMember(bean.getCommunityId(), bean.getId(), memberIdEt.getText().toString()), objectTResponse -> {
                    dismissProgress();
                    EventBus.getDefault().post(new RefreshMemberListEvent());
                    finish();
                });
                break;
        }
    }
}
