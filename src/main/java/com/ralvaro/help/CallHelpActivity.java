/*
 * Shows the help telephones of the stored community and opens the dialler on a tapped number.
 * Views are looked up in onCreate. refresh fetches the numbers for the community id from
 * CommonData, writes them into the text views and ends the load through onLoadSuccess or
 * onLoadFailed.
 */
package com.ralvaro.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.ui.CommonData;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;

/**
 * One-tap help: the current community's property, security and service telephones; tapping one
 * opens the dialler with it.
 */
public class CallHelpActivity extends PullToRefreshBaseActivity<Object> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CallHelpActivity.class));
    }

    TextView communityNameTv;
    TextView propertyTelTv;
    TextView securityTelTv;
    TextView serviceTelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        communityNameTv = findViewById(R.id.community_name_tv);
        propertyTelTv = findViewById(R.id.property_tel_tv);
        securityTelTv = findViewById(R.id.security_tel_tv);
        serviceTelTv = findViewById(R.id.service_tel_tv);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener serves all three numbers and dials whatever text the tapped view holds, so
        // an empty view does nothing. ACTION_DIAL only opens the dialler with the number filled
        // in, and the user still places the call.
        View.OnClickListener dial = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = ((TextView) v).getText().toString();
                if (!TextUtils.isEmpty(tel)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                }
            }
        };
        propertyTelTv.setOnClickListener(dial);
        securityTelTv.setOnClickListener(dial);
        serviceTelTv.setOnClickListener(dial);
    }

    @Override
    protected void refresh() {
        String communityId = CommonData.getCommunityId(this);
        // Without a chosen community there is nothing to request, but the load is still reported
        // as finished.
        if (TextUtils.isEmpty(communityId)) {
            onLoadSuccess(null);
            return;
        }
        sendRequest(AppSerFactory.getInstance().appService().getTel(communityId), response -> {
            CommunityTelVO telVO = response.data;
            // A null body leaves the previous texts in place but still counts as a successful
            // load.
            if (telVO != null) {
                communityNameTv.setText(telVO.getCommunityName());
                propertyTelTv.setText(telVO.getPropertyTel());
                securityTelTv.setText(telVO.getSecurityTel());
                serviceTelTv.setText(telVO.getServiceTel());
            }
            onLoadSuccess(null);
        }, e -> onLoadFailed(e));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_help;
    }
}
