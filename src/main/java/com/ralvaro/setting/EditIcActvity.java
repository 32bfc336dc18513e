/*
 * Lets the user rename one IC card: it reads the card from the launching intent, prefills the name
 * field, and on save sends the trimmed alias to the service. Only after a successful response does
 * it update the local card, post a ChangeIccardEvent so the list screen can patch its row, and
 * close.
 */
package com.ralvaro.setting;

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
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.views.ClearableEditText;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.setting.bean.UserIcCard;
import com.ralvaro.setting.event.ChangeIccardEvent;

public class EditIcActvity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_et)
    ClearableEditText nameEt;

    UserIcCard userIcCard;

    public static void launch(Context context , UserIcCard userIcCard) {
        Intent intent = new Intent(context , EditIcActvity.class);
        // This key must match the one read in onCreate, which expects the extra to be present, so
        // launch is the entry point to use.
        intent.putExtra("userIcCard" , userIcCard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ic);
        ButterKnife.bind(this);

        userIcCard = getIntent().getParcelableExtra("userIcCard");
        // A launch without the card extra leaves userIcCard null and fails here.
        nameEt.setText(userIcCard.getAlias());
    }

    @OnClick({R.id.back_iv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // Whitespace-only input counts as empty, so a name of spaces gets a toast and no
                // request is sent.
                if(TextUtils.isEmpty(nameEt.getText().toString().trim())){
                    ActivityUIHelper.toast("请输入IC卡名称", this);
                    return;
                }

                showProgress("");
                sendRequest(AppSerFactory.getInstance().appService().updateIccardAlias(
                        userIcCard.getId(),
                        nameEt.getText().toString().trim()),
                        (TResponse<String> response) -> {//成功回调
                            dismissProgress();
                            // The field is read again here, so the stored alias is whatever it
                            // holds when the response arrives.
                            userIcCard.setAlias(nameEt.getText().toString().trim());
                            EventBus.getDefault().post(new ChangeIccardEvent(userIcCard));
                            finish();
                        });
                break;
        }
    }
}
