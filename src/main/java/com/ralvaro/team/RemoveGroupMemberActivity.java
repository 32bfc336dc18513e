/*
 * Lists a group's members with letter headers and a side letter index, lets the user tick members,
 * and removes the ticked ones from the group. `launch` passes the group id, and `onCreate` reads
 * it, turns off load-more, makes the index bar scroll the list, and adds sticky headers drawn by
 * the adapter. `refresh` routes to `loadMore`, which fetches the whole member list in one request,
 * wraps each member in a `CNPinyin` and hands the result to the base. Selection lives in each
 * member's `isSelect` flag, which the row tick icons, the select-all toggle and the confirm button
 * all read or write.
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
import com.solritec.baselib.event.EventBus;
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
import com.ralvaro.team.bean.GroupMember;
import com.ralvaro.team.event.GroupChangeEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupMemberActivity extends RefreshRecycleViewActivity<CNPinyin<GroupMember>> {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_right_tv)
    TextView topRightTv;
    @BindView(R.id.all_select_tv)
    TextView allSelectTv;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.iv_main)
    CharIndexView ivMain;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_remove_group_member;
    }

    /**
     * The extra key "groupId" must match the one read in `onCreate`.
     */
    public static void launch(Context content, String groupId) {
        Intent intent = new Intent(content, RemoveGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        content.startActivity(intent);
    }

    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        // Load-more is switched off because `loadMore` ignores paging and always returns the full
        // member list.
        mSmartRefreshLayout.setEnableLoadMore(false);
        ivMain.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char c) {
                // Scans the list from the top for the first entry whose first letter equals the
                // tapped one, then scrolls it to the top edge with offset 0. For letters A, A, B,
                // a tap on B finds index 2. If no entry matches, the list does not move.
                if (mAdapter != null && mAdapter.getData() != null) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        CNPinyin<GroupMember> cnPinyin = mAdapter.getData().get(i);
                        if (cnPinyin.getFirstChar() == c) {
                            // The cast holds because `forLayoutManager` builds a
                            // `LinearLayoutManager`.
                            LinearLayoutManager layoutManager = (LinearLayoutManager) contentRv.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String s) {
                // A null string hides the enlarged letter overlay; `INVISIBLE` keeps its layout
                // space.
                if (s == null) {
                    tvIndex.setVisibility(View.INVISIBLE);
                } else {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText(s);
                }
            }
        });
        // The cast to `StickyHeaderAdapter` relies on `mAdapter` already holding the
        // `PersonAdapter` from `onCreateAdapter` by this point.
        contentRv.addItemDecoration(new StickyHeaderDecoration((StickyHeaderAdapter) mAdapter));
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new PersonAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // Every refresh restarts from page 1 with the base's page size.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageNo, int pageSize) {
        // `pageNo` and `pageSize` are not sent; the member endpoint takes only the group id.
        sendRequest(AppSerFactory.getInstance().appService().groupMember(groupId), tResponse -> {
            ArrayList<GroupMember> members = tResponse.data;
            // The DTO is sized by the member count, 0 when the response data is null. `dataList`
            // is filled only when members exist, so an empty group reaches `onLoadSuccess` with no
            // data list.
            PageListDto pageListDto = obtainPageListDto(members == null ? 0 : members.size());
            if (members != null && !members.isEmpty()) {
                pageListDto.dataList = CNPinyinFactory.createCNPinyinList(members);
            }
            onLoadSuccess(pageListDto);
            // Pull-to-refresh is turned off after the first successful load, so the list is
            // fetched only once per screen.
            mSmartRefreshLayout.setEnableRefresh(false);
        }, error -> onLoadFailed(error));
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        // Returns no divider decoration; the sticky header decoration is added separately in
        // `onCreate`.
        return null;
    }


    /**
     * Supplies both the member rows and the letter headers. Adjacent items that return the same
     * header id share one sticky header.
     */
    class PersonAdapter extends PullToRefreshRecycleAdapter<CNPinyin<GroupMember>> implements StickyHeaderAdapter<PersonAdapter.HeaderHolder> {


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_person, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bind(position);
        }

        @Override
        public long getHeaderId(int position) {
            CNPinyin<GroupMember> cnPinyin = getData().get(position);
            // The first letter is widened to a long header id; for example 'A' becomes 65. Equal
            // letters therefore give equal ids and group under one header.
            return cnPinyin.getFirstChar();
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
            CNPinyin<GroupMember> cnPinyin = getData().get(position);
            // The header shows the same first letter that `getHeaderId` used for grouping.
            holder.tv_header.setText(String.valueOf(cnPinyin.getFirstChar()));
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
             * Holds the member bound most recently, so `onClick` flips the flag on the right item
             * after the holder is recycled.
             */
            GroupMember friend;

            public ItemHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.face);
                nameTv = itemView.findViewById(R.id.name_tv);
                desTv = itemView.findViewById(R.id.des_tv);
                selectIv = itemView.findViewById(R.id.select_mark_iv);
            }

            public void bind(int position) {
                friend = getItem(position).data;
                Glide.with(RemoveGroupMemberActivity.this).load(friend.getHeadUrl())
                        .error(R.drawable.face_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv);
                nameTv.setText(friend.getNickName());
                // The user id is turned into text by concatenating it with an empty string.
                desTv.setText(friend.getUserId() + "");
                // The row and the tick icon share this holder as their click listener.
                itemView.setOnClickListener(this);
                selectIv.setOnClickListener(this);
                // The tick is redrawn from the model's flag, so a recycled holder never keeps a
                // previous row's state.
                selectIv.setSelected(friend.isSelect);
            }

            @Override
            public void onClick(View v) {
                // Only taps on the tick icon change selection.
                if (v.getId() == R.id.select_mark_iv) {
                    // The new state is the opposite of what the icon currently shows.
                    // `notifyDataSetChanged` then rebinds every row so all icons match the model.
                    friend.isSelect = !selectIv.isSelected();
                    notifyDataSetChanged();
                }
            }
        }
    }


    @OnClick({R.id.back_iv, R.id.top_right_tv, R.id.all_select_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.top_right_tv:
                if (mAdapter.getData() != null) {
                    // Collects the user ids of every ticked member, in list order.
                    List<Long> selectIDs = new ArrayList<>();
                    for (CNPinyin<GroupMember> pinyin : mAdapter.getData()) {
                        if (pinyin.data.isSelect) {
                            selectIDs.add(Long.valueOf(pinyin.data.getUserId()));
                        }
                    }
                    // With nothing ticked, a toast asks the user to choose and no request is sent.
                    if (selectIDs.size() == 0) {
                        ActivityUIHelper.toast("请选择好友", RemoveGroupMemberActivity.this);
                        return;
                    }
                    showProgress("");
                    // The ids are sent as a JSON array such as [12,34]. On success, a
                    // `GroupChangeEvent` carrying this group id is posted on the app's `EventBus`
                    // before the screen closes.
                    sendRequest(AppSerFactory.getInstance().appService().removeGroupMemver(groupId, GsonFactory.getDefault().toJson(selectIDs)), tResponse -> {
                        dismissProgress();
                        EventBus.getDefault().post(new GroupChangeEvent(groupId));
                        finish();
                    });
                }
                break;
            case R.id.all_select_tv:
                // Flips the toggle's own selected state, then copies that state to every member.
                // For example, a first tap selects all and a second tap clears all.
                allSelectTv.setSelected(!allSelectTv.isSelected());
                boolean isSelectAll = allSelectTv.isSelected();
                if (mAdapter.getData() != null) {
                    for (CNPinyin<GroupMember> person : mAdapter.getData()) {
                        person.data.isSelect = isSelectAll;
                    }
                    // Rebinds all rows so every tick icon shows the new flags.
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
