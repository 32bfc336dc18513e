/*
 * Binds an IC card to the user. bind reads the trimmed card number and alias, and stops with a
 * toast if either one is empty. Otherwise it sends addICcardBind with the current community and
 * user ids from CommonData. A progress dialog covers the request, and on success the screen shows
 * a toast and closes.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solritec.base.BaseActivity;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;

/**
 * Binds an IC card, by its number and a name the user gives it, to the user in the current
 * community.
 */
public class BindIcActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BindIcActivity.class));
    }

    EditText aliasEt;
    EditText cardNumberEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ic);
        aliasEt = findViewById(R.id.alias_et);
        cardNumberEt = findViewById(R.id.card_number_et);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        // Because of the trimming, an input made only of spaces counts as empty and is rejected.
        String cardNumber = cardNumberEt.getText().toString().trim();
        String alias = aliasEt.getText().toString().trim();
        // The card number is checked first, so when both fields are empty only the card number
        // prompt appears.
        if (TextUtils.isEmpty(cardNumber)) {
            ActivityUIHelper.toast("请输入IC卡号", this);
            return;
        }
        if (TextUtils.isEmpty(alias)) {
            ActivityUIHelper.toast("请输入IC卡名称", this);
            return;
        }
        showProgress("");
        // The argument order is alias, card number, community id, then user id. Only a success
        // callback is passed here, unlike the list screens, which hand their errors to
        // onLoadFailed.
        sendRequest(AppSerFactory.getInstance().appService().addICcardBind(alias, cardNumber, CommonData.getCommunityId(), CommonData.getUserid()), response -> {
            dismissProgress();
            ActivityUIHelper.toast("绑定成功", this);
            finish();
        });
    }
}
