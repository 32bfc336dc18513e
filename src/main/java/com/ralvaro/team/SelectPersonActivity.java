/*
 * Shows the user's friends as a letter-grouped list that the user can pick from, then either opens
 * a private chat with one friend or creates a group chat from the picked ones. Pages of friends
 * come from the friendList service and are wrapped as CNPinyin items before being handed to the
 * pull-to-refresh base. Tapping the side letter bar jumps the list to the first friend under that
 * letter. The sticky letter headers use the same first character. Selection is kept in each
 * friend's isSelect flag, which the all-select button and the per-row mark both write and the
 * create-group action reads.
 */
package com.ralvaro.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.utils.GsonFactory;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.views.CharIndexView;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.cn.CNPinyin;
import com.ralvaro.cn.CNPinyinFactory;
import com.ralvaro.cn.stickyheader.StickyHeaderAdapter;
import com.ralvaro.cn.stickyheader.StickyHeaderDecoration;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.team.bean.UserGoodFriend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list item is a CNPinyin wrapper whose data field holds the UserGoodFriend. The view fields
 * are filled by ButterKnife.bind in onCreate, so they are null before that call.
 */
public class SelectPersonActivity extends RefreshRecycleViewActivity<CNPinyin<UserGoodFriend>> {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.top_right_tv)
    TextView topRightTv;
    @BindView(R.id.all_select_tv)
    TextView allSelectTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.iv_main)
    CharIndexView ivMain;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * Starts the screen with no extras, because everything it shows is loaded from the friend list
     * service.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The letter bar has two callbacks: one moves the list to the chosen letter, the other
        // drives the large floating letter shown while dragging.
        ivMain.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char c) {
                // 滚动到指定位置
                if (mAdapter != null && mAdapter.getData() != null) {
                    // This is a linear scan that stops at the first match, so the list lands on
                    // the first friend under the letter. For example, with first chars A, A, B, C
                    // and c = 'B', i is 2 and that row is scrolled to the top with offset 0. A
                    // letter that no friend starts with leaves the list where it is.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).getFirstChar() == c) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) contentRv.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String text) {
                // A null text marks the end of a drag, so the floating index letter is hidden. Any
                // other value is the letter currently under the finger.
                if (text == null) {
                    // 关闭显示
                    tvIndex.setVisibility(View.INVISIBLE);
                } else {
                    // 真在拖动，设置并显示
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText(text);
                }
            }
        });

        // The cast holds because onCreateAdapter returns a PersonAdapter, which implements
        // StickyHeaderAdapter. The decoration asks that adapter for header ids and header views.
        contentRv.addItemDecoration(new StickyHeaderDecoration((StickyHeaderAdapter) mAdapter));
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new PersonAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // A refresh is a load of page 1, so page numbers start at 1 and the same success and
        // failure path is used for both refresh and paging.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageNo, int pageSize) {
        // The response's data is converted page by page, so each CNPinyin list covers only the
        // friends in that response. A failed request goes to onLoadFailed.
        sendRequest(AppSerFactory.getInstance().appService().friendList(pageNo, pageSize), arrayListTResponse -> {
            ArrayList<UserGoodFriend> data = arrayListTResponse.data;
            PageListDto pageListDto = obtainPageListDto();
            // When the page is null or empty, dataList is left as obtainPageListDto returned it,
            // and onLoadSuccess still runs so the refresh state is finished.
            if (data != null && !data.isEmpty()) {
                pageListDto.dataList = CNPinyinFactory.createCNPinyinList(data);
            }

            onLoadSuccess(pageListDto);
        }, throwable -> onLoadFailed(throwable));
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_person;
    }

    @OnClick({R.id.back_iv, R.id.top_right_tv, R.id.all_select_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.top_right_tv:
                // Only friends whose isSelect flag is set are sent. Both the all-select button and
                // the row marks write that flag.
                if (mAdapter.getData() != null) {
                    List<Long> ids = new ArrayList<>();
                    for (CNPinyin<UserGoodFriend> cnPinyin : mAdapter.getData()) {
                        UserGoodFriend data = cnPinyin.data;
                        if (data.isSelect) {
                            ids.add(data.getGoodFriendId());
                        }
                    }

                    // When no friend is picked, the user gets a toast and no request is sent.
                    if (ids.size() == 0) {
                        ActivityUIHelper.toast("请选择好友", this);

                    } else {
                        showProgress("");
                        // The ids are sent as a JSON array; for example, picking friends 3 and 7
                        // sends "[3,7]". The string in the response is used as the new group's id
                        // to open the group chat, and the screen closes only on that success path.
                        // No failure callback is passed here.
                        sendRequest(AppSerFactory.getInstance().appService().createGroup(GsonFactory.getDefault().toJson(ids)), stringTResponse -> {
                            dismissProgress();
                            String groupId = stringTResponse.data;
                            RongIM.getInstance().startConversation(SelectPersonActivity.this, Conversation.ConversationType.GROUP, groupId, "群聊");
                            finish();
                        });
                    }
                }
                break;
            case R.id.all_select_tv:
                // The text view's own selected state acts as the all-select flag. The first tap
                // marks every loaded friend, the next one clears them all, and the list is then
                // rebound so each row's mark follows.
                allSelectTv.setSelected(!allSelectTv.isSelected());
                boolean selected = allSelectTv.isSelected();
                if (mAdapter.getData() != null) {
                    for (CNPinyin<UserGoodFriend> cnPinyin : mAdapter.getData()) {
                        UserGoodFriend data = cnPinyin.data;
                        data.isSelect = selected;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * An inner class, so it can use the activity as the Glide and chat context. It also supplies
     * sticky headers through StickyHeaderAdapter, keyed on each item's first character.
     */
    class PersonAdapter extends PullToRefreshRecycleAdapter<CNPinyin<UserGoodFriend>> implements StickyHeaderAdapter<PersonAdapter.HeaderHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_person, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bind(position);
        }


        /**
         * The first char widens to a long, so neighbouring items with the same letter share one
         * header. For example, items starting A, A, B give ids 65, 65, 66, which means two
         * headers.
         */
        @Override
        public long getHeaderId(int position) {
            return getData().get(position).getFirstChar();
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
            // The header label is the same character that getHeaderId uses, so the label always
            // matches its group.
            viewholder.tv_header.setText(String.valueOf(getData().get(position).getFirstChar()));
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            public final TextView tv_header;

            public HeaderHolder(View itemView) {
                super(itemView);
                tv_header = itemView.findViewById(R.id.tv_header);
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView iv;
            TextView nameTv;
            TextView desTv;
            ImageView selectIv;
            /**
             * Set on every bind because holders are recycled; onClick acts on whichever friend was
             * bound last.
             */
            UserGoodFriend friend;

            public ItemHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.face);
                nameTv = itemView.findViewById(R.id.name_tv);
                desTv = itemView.findViewById(R.id.des_tv);
                selectIv = itemView.findViewById(R.id.select_mark_iv);
            }

            public void bind(int position) {
                friend = getItem(position).data;
                Glide.with(SelectPersonActivity.this)
                        .load(friend.getHeadUrl())
                        .error(R.drawable.face_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
                nameTv.setText(friend.getNickName());
                desTv.setText(friend.getHouse());
                // The holder is the listener for both the row and the mark, and onClick tells them
                // apart by view id.
                itemView.setOnClickListener(this);
                selectIv.setOnClickListener(this);
                selectIv.setSelected(friend.isSelect);
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.select_mark_iv) {
                    // The new flag is the opposite of what the mark currently shows. The whole
                    // list is then rebound, so the mark is redrawn from the updated flag.
                    friend.isSelect = !selectIv.isSelected();
                    notifyDataSetChanged();
                } else {
                    // A tap anywhere else on the row opens a private chat using the friend's chat
                    // id and nickname as the title.
                    RongIM.getInstance().startConversation(SelectPersonActivity.this, Conversation.ConversationType.PRIVATE, friend.getGoodFriendRongId(), friend.getNickName());
                }
            }
        }

    }
}
