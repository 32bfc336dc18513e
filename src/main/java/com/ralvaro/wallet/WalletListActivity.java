package com.ralvaro.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solritec.base.BaseActivity;
import com.ralvaro.R;

/**
 * Wallet screen. There is no wallet endpoint and WalletItemBean carries no fields, so it shows only
 * its title and the empty hint.
 */
public class WalletListActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WalletListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_list);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
