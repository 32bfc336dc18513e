/*
 * Lets the user rename a group. launch starts the screen with the group id and current name as
 * intent extras, onCreate reads them back and prefills the edit field, and the save click sends
 * the trimmed new name to the server. On a successful response it posts a GroupChangeEvent with
 * the id and new name for any subscriber, then closes the screen. ButterKnife.bind must run in
 * onCreate before any view field is used.
 */
package com.ralvaro.team;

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
import com.solritec.views.ClearableEditText;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.team.event.GroupChangeEvent;

/**
 * 修改群名称界面
 */

public class ChangeGroupNameActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.nickname_et)
    ClearableEditText nicknameEt;

    String groupName;
    String groupId;


    /**
     * The extra keys "groupId" and "groupName" must match the ones onCreate reads; if groupName is
     * null the edit field simply starts empty.
     */
    public static void launch(Context activity, String groupId, String groupName) {
        Intent intent = new Intent(activity, ChangeGroupNameActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group_name);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        nicknameEt.setText(groupName);
    }

    @OnClick({R.id.back_iv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // The name is trimmed before the empty check, so "   " counts as empty and only
                // shows a toast with no request, while "  Team A  " is sent as "Team A".
                if (TextUtils.isEmpty(nicknameEt.getText().toString().trim())) {
                    ActivityUIHelper.toast("请输入群名称", this);
                    return;
                }
                showProgress("");
                sendRequest(AppSerFactory.getInstance().appService().updateGroup(groupId,
                        nicknameEt.getText().toString().trim()), response -> {
                    dismissProgress();
                    // The event reads the edit field again when the response arrives rather than
                    // reusing the value sent, so it carries whatever the field holds at that
                    // moment.
                    EventBus.getDefault().post(new GroupChangeEvent(groupId,nicknameEt.getText().toString().trim()));
                    finish();
                });
                break;
        }
    }
}
