/*
 * Lets the user pick friends to add to a group. A refresh first loads the group's current members
 * into groupMembers and only then loads page 1 of the friend list, so that membership is known
 * before rows bind. Friends are wrapped as CNPinyin items, whose first character drives both the
 * sticky headers and the side index bar. Rows for friends who are already members get an overlay
 * and no listeners, and select-all skips them, while other rows toggle their isSelect flag. The
 * top-right button sends the selected ids to joinGroup as JSON, posts a GroupChangeEvent and
 * closes the screen.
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
import com.solritec.baselib.network.httpbean.TResponse;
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
import com.ralvaro.team.bean.UserGoodFriend;
import com.ralvaro.team.event.GroupChangeEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemberActivity extends RefreshRecycleViewActivity<CNPinyin<UserGoodFriend>> {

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
     * Read from the "groupId" extra in onCreate; it is used by the member query, joinGroup and the
     * GroupChangeEvent, and is null if the screen was started without that extra.
     */
    String groupId;

    /**
     * Puts the id under the same "groupId" key that onCreate reads back.
     */
    public static void launch(Context context, String groupId) {
        Intent intent = new Intent(context, AddGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * The group's current members, replaced on each refresh; bind and select-all compare friends
     * against it to exclude existing members.
     */
    ArrayList<GroupMember> groupMembers = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_group_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through AddGroupMemberActivity_ViewBinding; the index bar and
        // sticky header setup below need ivMain, tvIndex and contentRv to be set.
        ButterKnife.bind(this);

        groupId = getIntent().getStringExtra("groupId");

        // When the index letter changes, the list is scanned from the top and the first item with
        // that first character is scrolled to the top; if none matches, nothing scrolls. On
        // selection the letter is shown in tvIndex, or tvIndex is hidden when the text is null.
        ivMain.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char index) {
                if (mAdapter != null && mAdapter.getData() != null) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).getFirstChar() == index) {
                            // The cast holds because forLayoutManager supplies a
                            // LinearLayoutManager.
                            LinearLayoutManager layoutManager = (LinearLayoutManager) contentRv.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String selectText) {
                if (selectText == null) {
                    tvIndex.setVisibility(View.INVISIBLE);
                } else {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText(selectText);
                }
            }
        });

        // Relies on mAdapter already being the PersonAdapter from onCreateAdapter, which
        // implements StickyHeaderAdapter; the headers come from this decoration, not from
        // forItemDecoration.
        contentRv.addItemDecoration(new StickyHeaderDecoration((StickyHeaderAdapter) mAdapter));
    }


    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new PersonAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // If the member request fails, the friend list is not loaded and the failure goes to
        // onLoadFailed; a null member list leaves groupMembers empty, so no friend is treated as a
        // member.
        sendRequest(AppSerFactory.getInstance().appService().groupMember(groupId),
                (TResponse<ArrayList<GroupMember>> response) -> {
                    ArrayList<GroupMember> members = response.data;
                    // Cleared before refilling, so that repeated refreshes do not pile up
                    // duplicate members.
                    groupMembers.clear();
                    if (members != null)
                        groupMembers.addAll(members);
                    // The friend load always starts at page 1 with the caller's page size, and
                    // only after groupMembers is current.
                    loadMore(1, pageSize);

                }, e -> onLoadFailed(e));

    }

    @Override
    protected void loadMore(int pageNo, int pageSize) {
        sendRequest(AppSerFactory.getInstance().appService().friendList(pageNo, pageSize),
                (TResponse<ArrayList<UserGoodFriend>> response) -> {
                    ArrayList<UserGoodFriend> friends = response.data;
                    PageListDto pageListDto = obtainPageListDto();
                    // For a null or empty page, dataList keeps whatever obtainPageListDto gave it,
                    // and onLoadSuccess is still called so the base class can finish the load.
                    if (friends != null && !friends.isEmpty()) {
                        pageListDto.dataList = CNPinyinFactory.createCNPinyinList(friends);
                    }
                    onLoadSuccess(pageListDto);
                }, e -> onLoadFailed(e));

    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        // No divider is supplied here; the only decoration on the list is the sticky header one
        // added in onCreate.
        return null;
    }

    /**
     * Counts friends whose isSelect is true by building their id list and taking its size; with no
     * data it returns 0. The result feeds the "添加（n)" label.
     */
    private int getSelectCount() {
        if (mAdapter.getData() != null) {
            List<Long> ids = new ArrayList<>();
            for (CNPinyin<UserGoodFriend> item : mAdapter.getData()) {
                UserGoodFriend data = item.data;
                if (data.isSelect) {
                    ids.add(data.getGoodFriendId());
                }
            }
            return ids.size();
        } else {
            return 0;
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
                    List<Long> ids = new ArrayList<>();
                    for (CNPinyin<UserGoodFriend> item : mAdapter.getData()) {
                        UserGoodFriend data = item.data;
                        if (data.isSelect) {
                            ids.add(data.getGoodFriendId());
                        }
                    }
                    // An empty selection shows a toast and sends nothing.
                    if (ids.size() == 0) {
                        ActivityUIHelper.toast("请选择好友", this);
                        return;
                    }
                    showProgress("");
                    // The ids are sent as a JSON array, for example selected ids 12 and 34 become
                    // "[12,34]".
                    sendRequest(AppSerFactory.getInstance().appService().joinGroup(groupId, GsonFactory.getDefault().toJson(ids)),
                            (TResponse<String> response) -> {
                                // The success handler posts a GroupChangeEvent carrying this group
                                // id before closing.
                                dismissProgress();
                                EventBus.getDefault().post(new GroupChangeEvent(groupId));
                                finish();
                            });

                }
                break;
            case R.id.all_select_tv:
                // The button's selected state flips, and the new value is applied to every friend
                // who is not already a member. For example, with friend A in the group and B and C
                // not, turning it on selects B and C and leaves A unchanged.
                allSelectTv.setSelected(!allSelectTv.isSelected());
                boolean select = allSelectTv.isSelected();
                if (mAdapter.getData() != null) {
                    for (CNPinyin<UserGoodFriend> item : mAdapter.getData()) {
                        UserGoodFriend data = item.data;
                        if (groupMembers != null) {
                            // 已在群内的好友不参与全选
                            boolean has = false;
                            for (GroupMember member : groupMembers) {
                                // Membership is found by comparing the member's userId with the
                                // friend's goodFriendId, in a linear scan for each friend.
                                if (member.getUserId() == data.getGoodFriendId()) {
                                    has = true;
                                    break;
                                }
                            }
                            if (!has) {
                                data.isSelect = select;
                            }
                        } else {
                            data.isSelect = select;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // The label shows the new count, for example "添加（2)" after two friends are
                // selected.
                topRightTv.setText("添加（" + getSelectCount() + ")");
                break;
        }
    }

    /**
     * Besides the rows, this adapter supplies sticky headers; consecutive rows with the same first
     * character share one header.
     */
    class PersonAdapter extends PullToRefreshRecycleAdapter<CNPinyin<UserGoodFriend>>
            implements StickyHeaderAdapter<PersonAdapter.HeaderHolder> {

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_person, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ((ItemHolder) viewHolder).bind(i);
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the character code, so 'A' gives 65 for every row under A.
            return (long) getData().get(position).getFirstChar();
        }

        @Override
        public PersonAdapter.HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new PersonAdapter.HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(PersonAdapter.HeaderHolder viewholder, int position) {
            viewholder.tv_header.setText(String.valueOf(getData().get(position).getFirstChar()));
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            public final TextView tv_header;

            HeaderHolder(View itemView) {
                super(itemView);
                tv_header = itemView.findViewById(R.id.tv_header);
            }
        }

        /**
         * Holds one row's views and the friend it currently shows, which is reassigned on every
         * bind.
         */
        class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView iv;
            TextView nameTv;
            TextView desTv;
            ImageView selectIv;
            UserGoodFriend friend;
            View unableView;

            public ItemHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.face);
                nameTv = itemView.findViewById(R.id.name_tv);
                desTv = itemView.findViewById(R.id.des_tv);
                selectIv = itemView.findViewById(R.id.select_mark_iv);
                unableView = itemView.findViewById(R.id.unable_view);
            }

            public void bind(int i) {
                friend = getItem(i).data;
                Glide.with(AddGroupMemberActivity.this).load(friend.getHeadUrl()).error(R.drawable.face_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
                nameTv.setText(friend.getNickName());
                desTv.setText(friend.getHouse());
                // The indicator mirrors isSelect, and onClick reads the indicator back to decide
                // the new value.
                selectIv.setSelected(friend.isSelect);
                if (groupMembers != null) {
                    boolean has = false;
                    for (GroupMember member : groupMembers) {
                        if (member.getUserId() == friend.getGoodFriendId()) {
                            has = true;
                            break;
                        }
                    }
                    // Existing members get the overlay and lose their listeners, so they cannot be
                    // toggled. Other rows get listeners again on every bind, because a recycled
                    // holder may have had them removed.
                    if (has) {
                        unableView.setVisibility(View.VISIBLE);
                        itemView.setOnClickListener(null);
                        selectIv.setOnClickListener(null);
                    } else {
                        unableView.setVisibility(View.GONE);
                        // The row is registered as well, but onClick acts only on select_mark_iv,
                        // so a click on the row body changes nothing.
                        itemView.setOnClickListener(this);
                        selectIv.setOnClickListener(this);
                    }
                } else {
                    unableView.setVisibility(View.GONE);
                    itemView.setOnClickListener(this);
                    selectIv.setOnClickListener(this);
                }
            }

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.select_mark_iv) {
                    // The new value is the opposite of what the indicator shows; after that every
                    // row redraws and the count label is updated.
                    friend.isSelect = !selectIv.isSelected();
                    notifyDataSetChanged();
                    topRightTv.setText("添加（" + getSelectCount() + ")");
                }
            }

        }
    }


}
