/*
 * Shows one message passed in through the intent, titled as a system or property message according
 * to the isSystem extra. launch packs the message and the flag into the intent. onCreate unpacks
 * them, sets the header and, if the message is still unread, asks the server to mark it read.
 * refresh then copies the message fields into the views without any network call.
 */
package com.ralvaro.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.msg.bean.SystemMsg;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMsgDetailActivity extends PullToRefreshBaseActivity<Object>{

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.des_tv)
    TextView desTv;
    @BindView(R.id.msg_title_tv)
    TextView msgTitleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Message being shown, read from the "systemMsg" extra in onCreate and then used by refresh,
     * so the activity must be started with that extra, as launch does.
     */
    SystemMsg systemMsg;
    //是否是系统消息
    boolean isSystem = false;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void launch(Context context, SystemMsg systemMsg, boolean isSystem) {
        Intent intent = new Intent(context, SystemMsgDetailActivity.class);
        intent.putExtra("systemMsg", systemMsg);
        intent.putExtra("isSystem", isSystem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        systemMsg = getIntent().getParcelableExtra("systemMsg");
        isSystem = getIntent().getBooleanExtra("isSystem", false);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title_tv);
        if(isSystem){
            title.setText("系统消息");
        }else{
            title.setText("物业消息");
        }
        // State 0 means unread, the same test the list uses for its unread mark; a read message
        // sends no request, and a failed request is only printed.
        if (systemMsg.getMessageState() == 0) {
            /**messageType：消息类型1-系统消息2-物业消息*/
            sendRequest(AppSerFactory.getInstance().appService().readMsg(systemMsg.getMessageId(), isSystem ? 1 : 2), response -> {
            }, e -> e.printStackTrace());
        }
    }

    @Override
    protected void refresh() {
        timeTv.setText(systemMsg.getCreateTime());
        msgTitleTv.setText(systemMsg.getMessageTitle());
        desTv.setText(systemMsg.getMessageContent());
        // Reports a successful load with a null result, since the content already came from the
        // intent.
        onLoadSuccess(null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_msg_detail;
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
