/*
 * Lets the user edit their nickname and save it to the server. The starting text arrives as the
 * "nickname" intent extra, and saving sends the trimmed text with changeNickName. Only after that
 * request succeeds is CommonData updated and LoginUserUpdateEvent posted, which makes
 * AccountManagerActivity repaint, and then the screen closes.
 */
package com.ralvaro.user;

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
import com.solritec.views.ClearableEditText;
import com.ralvaro.R;
import com.ralvaro.event.LoginUserUpdateEvent;
import com.ralvaro.http.AppSerFactory;

public class ChangeNicknameActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.nickname_et)
    ClearableEditText nicknameEt;
    /**
     * Holds only the nickname passed in at launch. It seeds the edit box and is not changed on
     * save.
     */
    private String nickName;

    public static void lunach(Context context, String nickname) {
        Intent intent = new Intent(context, ChangeNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        // A launch without the extra leaves this null.
        nickName = getIntent().getStringExtra("nickname");
        nicknameEt.setText(nickName);
    }

    @OnClick({R.id.back_iv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.save_tv:
                // The emptiness check, like the text that is sent and stored, sees the trimmed text.
                if (TextUtils.isEmpty(nicknameEt.getText().toString().trim())) {
                    ActivityUIHelper.toast("请输入昵称！", this);
                } else {
                    // For example, "  Ann " is sent and stored as "Ann", while a field of only
                    // spaces never reaches this branch.
                    showProgress("");
                    sendRequest(AppSerFactory.getInstance().appService().changeNickName(nicknameEt.getText().toString().trim()), t -> {
                        dismissProgress();
                        // The text is read from the field again inside the callback. CommonData is
                        // updated before the event is posted, so subscribers that re-read it see
                        // the new name.
                        CommonData.updateNickName(nicknameEt.getText().toString().trim());
                        EventBus.getDefault().post(new LoginUserUpdateEvent());
                        finish();
                    });
                }
                break;
        }
    }
}
