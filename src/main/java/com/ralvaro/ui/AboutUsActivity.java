/*
 * Shows the about-us text from the server inside the base class's pull-to-refresh frame. refresh
 * sends the aboutus request and writes response.data into contentTv. It then reports success or
 * failure back to the base class, which ends the refresh state.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;

/**
 * "About us": the text the server keeps for this page.
 */
public class AboutUsActivity extends PullToRefreshBaseActivity<Object> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Looked up after super.onCreate, because this class never sets a content view itself and
        // relies on the base class to have done so.
        contentTv = findViewById(R.id.content_tv);
    }

    @Override
    protected void refresh() {
        sendRequest(AppSerFactory.getInstance().appService().aboutus(), response -> {
            contentTv.setText(response.data);
            // Passes null because the page has no list data; the call only tells the base class
            // that the load has finished.
            onLoadSuccess(null);
        }, e -> onLoadFailed(e));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }
}
