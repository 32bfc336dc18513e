/*
 * Shows incoming friend requests in a pull-to-refresh list and lets the user accept them. Both
 * refresh and paging go through loadMore, which asks addUserList for one page and hands the
 * returned list to onLoadSuccess inside a PageListDto from the base class. Each row binds one
 * AddFriend, and its state picks the button look: state 0 gets an active accept button wired to
 * the holder, while 1 and 2 get grey labels. Any click on a row or its button marks the message
 * read and posts a ReadMsgEvent. The accept button also sends acceptFrient and, on success, sets
 * the item's state to 1 and redraws.
 */
package com.ralvaro.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.views.CommonButton;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.im.bean.ReadMsgEvent;
import com.ralvaro.team.bean.AddFriend;

import java.util.ArrayList;

public class AddFriendListActivity extends RefreshRecycleViewActivity<AddFriend> {

    /**
     * Starts the screen without extras; the list query needs none, because loadMore passes null as
     * the first and last addUserList arguments.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddFriendListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_friend_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // back_iv must exist in activity_add_friend_list, otherwise findViewById returns null and
        // setting the listener throws.
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new FriendAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // Refresh reuses loadMore with 1 first and the given page size second. loadMore forwards both
        // to addUserList in that order.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageNo, int pageSize) {
        // On success, response.data goes into the PageListDto unchanged, so an empty or null list
        // reaches onLoadSuccess as it is; errors are passed to onLoadFailed.
        sendRequest(AppSerFactory.getInstance().appService().addUserList(null, pageNo, pageSize, null),
                (TResponse<ArrayList<AddFriend>> response) -> {
                    PageListDto pageListDto = obtainPageListDto();
                    pageListDto.dataList = response.data;
                    onLoadSuccess(pageListDto);
                }, e -> onLoadFailed(e));
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        // getItemOffsets ignores position, so every row gets the same bottom offset of 2 in the
        // common divider colour.
        return new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration();
                decoration.bottom = 2;
                decoration.decorationColor = ContextCompat.getColor(AddFriendListActivity.this, R.color.common_divider_color);
                return decoration;
            }
        };
    }

    /**
     * Inflates rows with the activity as context and binds by adapter position through VH.bind.
     */
    class FriendAdapter extends PullToRefreshRecycleAdapter<AddFriend> {

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(AddFriendListActivity.this).inflate(R.layout.item_add_friendlist, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ((VH) viewHolder).bind(i);
        }

        /**
         * One holder serves as click listener for both the row and the agree button, and `item` is
         * re-pointed on every bind because holders are reused across rows.
         */
        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView faceIv;
            TextView nameTv;
            TextView desTv;
            CommonButton agree;
            AddFriend item;

            public VH(View itemView) {
                super(itemView);
                faceIv = itemView.findViewById(R.id.face_iv);
                nameTv = itemView.findViewById(R.id.name_tv);
                desTv = itemView.findViewById(R.id.des_tv);
                agree = itemView.findViewById(R.id.agree);
            }

            @Override
            public void onClick(View v) {
                final int id = v.getId();
                // The item clicked, kept for the answers: the holder may show another row by then.
                final AddFriend clicked = item;
                // The accept request shows progress first; its success handler hides it, sets the
                // item to state 1 and redraws, so the next bind shows the added label and leaves
                // agree without a listener.
                if (id == R.id.agree) {
                    showProgress("");
                    sendRequest(AppSerFactory.getInstance().appService().acceptFrient(clicked.getMessageId(),true),
                            (TResponse<Object> response) -> {
                                dismissProgress();
                                clicked.setState(1);
                                notifyDataSetChanged();
                            });
                }
                //无论点击哪里都将消息标记为已读
                sendRequest(AppSerFactory.getInstance().appService().readMsg(clicked.getMessageId(), 4),
                        (TResponse<Object> response) -> {
                            // The event repeats the same type 4 and the message id as a string,
                            // matching the readMsg call above.
                            EventBus.getDefault().post(new ReadMsgEvent(4, clicked.getMessageId() + ""));
                        });
            }

            public void bind(int i) {
                item = getItem(i);
                Glide.with(AddFriendListActivity.this).load(item.getHeadUrl()).error(R.drawable.face_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
                nameTv.setText(item.getNickName());
                // The listener is cleared first so that a holder recycled from a pending row stops
                // accepting once it shows an added or refused row; only state 0 attaches it again.
                agree.setOnClickListener(null);
                itemView.setOnClickListener(this);
                // States 0, 1 and 2 map to pending, added and refused; any other value leaves the
                // button text and colours as the previous bind set them.
                if (item.getState() == 0){
                    agree.setText("接受申请");
                    agree.setTextColor(ContextCompat.getColor(AddFriendListActivity.this, R.color.white));
                    agree.setEnableColor(Color.parseColor("#1CBED3"));
                    agree.setOnClickListener(this);
                }else if (item.getState() == 1){
                    agree.setText("已添加");
                    agree.setTextColor(ContextCompat.getColor(AddFriendListActivity.this, R.color.font_gray));
                    agree.setEnableColor(Color.parseColor("#F9F9F9"));
                }else if (item.getState() == 2){
                    agree.setText("已拒绝");
                    agree.setTextColor(ContextCompat.getColor(AddFriendListActivity.this, R.color.font_gray));
                    agree.setEnableColor(Color.parseColor("#F9F9F9"));
                }
            }
        }
    }
}
