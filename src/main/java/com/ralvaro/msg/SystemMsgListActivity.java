/*
 * Lists system or property messages page by page, choosing the source from the isSystem extra, and
 * opens the detail screen for a tapped row. The base class drives paging through refresh and
 * loadMore, which fetch each page from the server and hand it back through onLoadSuccess or
 * onLoadFailed. Rows show an unread mark while the message state is 0. Tapping a row marks it read
 * locally, redraws the list and tells the server, and on success posts a ReadMsgEvent carrying the
 * message type and id.
 */
package com.ralvaro.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.network.httpbean.TaskException;
import com.solritec.ui.CommonData;
import com.solritec.utils.DensityUtils;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.im.bean.ReadMsgEvent;
import com.ralvaro.msg.bean.SystemMsg;

public class SystemMsgListActivity extends RefreshRecycleViewActivity<SystemMsg> {

    //是否是系统消息
    boolean isSystem = false;

    public static void launch(Context context, boolean isSystem) {
        Intent intent = new Intent(context, SystemMsgListActivity.class);
        intent.putExtra("isSystem", isSystem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSystem = getIntent().getBooleanExtra("isSystem", false);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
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
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new SystemMsgAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // Refreshing always requests page 1 through loadMore, so both paths share the same request
        // and result handling.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int page, int pageSize) {
        if (isSystem) {
            sendRequest(AppSerFactory.getInstance().appService().systemList(page, pageSize), response -> {
                PageListDto dto = obtainPageListDto();
                dto.dataList = response.data;
                onLoadSuccess(dto);
            }, e -> onLoadFailed(e));
        } else {
            // Property messages are scoped to the current community, so without a community id no
            // request is sent and the load fails at once with code 1 and the hint text from
            // CommonData.
            if (!TextUtils.isEmpty(CommonData.getCommunityId())) {
                sendRequest(AppSerFactory.getInstance().appService().propertyList(CommonData.getCommunityId(),page, pageSize), response -> {
                    PageListDto dto = obtainPageListDto();
                    dto.dataList = response.data;
                    onLoadSuccess(dto);
                }, e -> onLoadFailed(e));
            } else {
                onLoadFailed(new TaskException(1, CommonData.getNullCommunityidHint()));
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        return new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Every row gets the same 10 dp bottom gap, converted to pixels for this screen,
                // whatever its position.
                decoration.bottom = DensityUtils.dip2px(SystemMsgListActivity.this, 10);
                decoration.decorationColor = ContextCompat.getColor(SystemMsgListActivity.this,
                        R.color.no_color);
                return decoration;
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_msg_list;
    }

    class SystemMsgAdapter extends PullToRefreshRecycleAdapter<SystemMsg> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SystemMsgListActivity.SystemMsgAdapter.VH(LayoutInflater.from(SystemMsgListActivity.this).inflate(R.layout.item_system_msglist, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((VH) holder).bind(position);
        }

        /**
         * Holds one row's views and the message it shows; the holder itself is the row's click
         * listener, so onClick acts on whichever item was bound to it last.
         */
        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView timeTv;
            TextView titleTv;
            TextView desTv;
            SystemMsg item;

            public VH(View itemView) {
                super(itemView);
                timeTv = itemView.findViewById(R.id.time_tv);
                titleTv = itemView.findViewById(R.id.title_tv);
                desTv = itemView.findViewById(R.id.des_tv);
            }
            public void bind(int position) {
                item = getItem(position);
                timeTv.setText(item.getCreateTime());
                titleTv.setText(item.getMessageTitle());
                desTv.setText(item.getMessageContent());
                // The else branch matters because holders are reused: without it, a read row could
                // keep the mark left by an unread row bound earlier.
                if (item.getMessageState() == 0) {
                    Drawable drawable = ContextCompat.getDrawable(SystemMsgListActivity.this, R.drawable.tip_7);
                    // setCompoundDrawables uses the bounds exactly as set, so they are given the
                    // drawable's own size; for example, a 16 by 16 pixel icon gets bounds
                    // 0,0,16,16.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    titleTv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    titleTv.setCompoundDrawables(null, null, null, null);
                }
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                SystemMsgDetailActivity.launch(SystemMsgListActivity.this, item, isSystem);
                // Marked read locally right away, so the unread mark disappears as soon as the
                // list redraws, without waiting for the server reply.
                item.setMessageState(1);
                SystemMsgAdapter.this.notifyDataSetChanged();
                // Uses 1 for system and 2 for property messages. No error callback is passed, and
                // the event is posted only after a successful reply, with the id sent as a string.
                sendRequest(AppSerFactory.getInstance().appService().readMsg(item.getMessageId(), isSystem ? 1 : 2), response -> {
                    EventBus.getDefault()
                            .post(new ReadMsgEvent(isSystem ? 1 : 2, "" + item.getMessageId()));
                });
            }
        }
    }
}
