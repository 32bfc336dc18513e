/*
 * Shows either the user agreement or the privacy text from ProtocolConfig inside the
 * pull-to-refresh base screen, chosen by the loadType extra that launch puts in the intent.
 * onStart copies that extra into loadType, and refresh picks the text and title from it: 1 selects
 * the privacy text and any other value the user agreement. Nothing is fetched; each branch reports
 * success with null right away.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.ui.utils.ProtocolConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.weibo.sdk.utils.LogUtil;

public class RegistrationAgreementActivity extends PullToRefreshBaseActivity<Object> {
    public static void launch(Context context, int loadType) {
        Intent intent = new Intent(context, RegistrationAgreementActivity.class);
        intent.putExtra("loadType", loadType);
        context.startActivity(intent);
    }

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.content_tv)
    TextView contentTv;
    /**
     * Starts at 0, the user agreement, until onStart reads the extra; getIntExtra also falls back
     * to 0 when the extra is missing.
     */
    private int loadType = 0;

    @Override
    protected void refresh() {
        if (loadType == 1) {
            String privacyText = ProtocolConfig.getPrivacyProtocol();
            LogUtil.d("testPrivacyTag", privacyText);
            contentTv.setText(privacyText);
            titleTv.setText("隐私协议");
            // Returns early so the user-agreement branch below cannot overwrite the privacy text
            // and title.
            onLoadSuccess(null);
            return ;
        }
        contentTv.setText(ProtocolConfig.getUserProtocol());

        onLoadSuccess(null);
        titleTv.setText("注册协议");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds after super.onCreate, which must already have inflated the layout for these
        // lookups to succeed.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_agreement;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every onStart, so a refresh that runs before this sees the default 0.
        loadType = getIntent().getIntExtra("loadType", 0);
    }
}
