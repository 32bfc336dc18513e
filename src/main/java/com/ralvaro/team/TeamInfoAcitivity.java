/*
 * Shows one chat group: its name, member grid and do-not-disturb switch, and lets the user rename
 * it, add or remove members, and dismiss or leave it. A refresh loads the group info first and
 * then the member list, and it reports success only when both requests have returned. The member
 * grid shows the members followed by one fixed "add" tile. GroupChangeEvent updates the name or
 * starts a reload. Dismissing or leaving the group posts a QuitGroupEvent and closes the screen.
 */
package com.ralvaro.team;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.baselib.event.EventBus;
import com.solritec.dlg.CommonDialog;
import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.SwitchButton;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.team.bean.GroupInfo;
import com.ralvaro.team.bean.GroupMember;
import com.ralvaro.team.event.GroupChangeEvent;
import com.ralvaro.team.event.QuitGroupEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;

/**
 * The base class is typed to Object and given null on success, because the data here is held in
 * mGroupInfo and groupMembers rather than in a base-class list.
 */
public class TeamInfoAcitivity extends PullToRefreshBaseActivity<Object> {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.team_name_tv)
    TextView teamNameTv;
    @BindView(R.id.team_name_layout)
    LinearLayout teamNameLayout;
    @BindView(R.id.member_rv)
    RecyclerView memberRv;
    @BindView(R.id.news_disturb_sb)
    SwitchButton newsDisturbSb;
    @BindView(R.id.news_not_disturb_hint)
    TextView newsNotDisturbHint;
    @BindView(R.id.remove_member)
    TextView removeMember;
    @BindView(R.id.btn)
    CommonButton btn;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    /**
     * Read from the intent in onCreate and used as the key for every request and event check on
     * this screen.
     */
    String groupId;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;

    /**
     * The extra key "groupId" must match the key onCreate reads.
     */
    public static void launch(Context context, String groupId) {
        Intent intent = new Intent(context, TeamInfoAcitivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        // The grid has five cells per row; for example, 7 members plus the add tile take two rows.
        memberRv.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new MemberAdapter();
        memberRv.setAdapter(memberAdapter);
        // Each change sends the new state to the server. The empty success callback means the
        // outcome is not reflected on screen.
        newsDisturbSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendRequest(AppSerFactory.getInstance().appService().disturbGroup(groupId, isChecked), objectTResponse -> {
                });
            }
        });
        // Only events for this group apply. A non-empty name is shown directly, and an empty one
        // (members changed, name kept) triggers a full reload. The IM group cache is updated with
        // the current name and portrait so chat screens pick up the name.
        subscribeEvent(GroupChangeEvent.class, groupChangeEvent -> {
            if (groupId.equals(groupChangeEvent.groupId)) {
                if (!TextUtils.isEmpty(groupChangeEvent.groupName)) {
                    mGroupInfo.setGroupName(groupChangeEvent.groupName);
                    teamNameTv.setText(groupChangeEvent.groupName);
                } else {
                    triggerRefresh();
                }
                Group group = new Group(groupId, mGroupInfo.getGroupName(), Uri.parse(mGroupInfo.getGroupPortrait()));
                RongIM.getInstance().refreshGroupInfoCache(group);
            }
        });
    }

    /**
     * Set by refresh. The group-change handler and the bottom button read it to get the name,
     * portrait and admin flag.
     */
    GroupInfo mGroupInfo;

    @Override
    protected void refresh() {
        // The two requests are chained, so the member request starts only after group info
        // arrives. A failure in either one ends the load through onLoadFailed.
        sendRequest(AppSerFactory.getInstance().appService().groupInfo(groupId), groupInfoTResponse -> {
            mGroupInfo = groupInfoTResponse.data;
            teamNameTv.setText(mGroupInfo.getGroupName());
            newsDisturbSb.setChecked(mGroupInfo.isDisturb());
            // The admin flag chooses the button label here, and onViewClicked checks the same flag
            // to pick between dismissing and leaving.
            if (mGroupInfo.isAdmin()) {
                btn.setText("解散群组");
            } else {
                btn.setText("退出群组");
            }

            sendRequest(AppSerFactory.getInstance().appService().groupMember(groupId), arrayListTResponse -> {
                ArrayList<GroupMember> list = arrayListTResponse.data;
                // The list is cleared before adding, so members who have left disappear. A null
                // list leaves only the add tile.
                groupMembers.clear();
                if (list != null) {
                    groupMembers.addAll(list);
                }
                memberAdapter.notifyDataSetChanged();
                // Success is reported only here, after both responses, with null because the base
                // class keeps no data for this screen.
                onLoadSuccess(null);
            }, throwable -> onLoadFailed(throwable));
        }, throwable -> onLoadFailed(throwable));
    }

    ArrayList<GroupMember> groupMembers = new ArrayList<>();
    MemberAdapter memberAdapter;

    @OnClick({R.id.back_iv, R.id.team_name_layout, R.id.remove_member, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.team_name_layout:
                // The name shown right now is passed as the starting value for the rename screen.
                ChangeGroupNameActivity.launch(this, groupId, teamNameTv.getText().toString());
                break;
            case R.id.remove_member:
                RemoveGroupMemberActivity.launch(this, groupId);
                break;
            case R.id.btn:
                // One dialog serves both cases; only the title and the request behind OK differ.
                CommonDialog dialog = new CommonDialog(this);
                if (mGroupInfo.isAdmin()) {
                    dialog.setTitle("确定解散此群组？");
                    dialog.setOkBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress("");
                            sendRequest(AppSerFactory.getInstance().appService().dimissGroup(groupId), tResponse -> {
                                dismissProgress();
                                // Both dismissing and leaving post the same QuitGroupEvent with
                                // this group's id, then close the screen.
                                EventBus.getDefault().post(new QuitGroupEvent(groupId));
                                finish();
                            });
                        }
                    });
                } else {
                    dialog.setTitle("确定退出此群组？");
                    dialog.setOkBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest(AppSerFactory.getInstance().appService().quitGroup(groupId), tResponse -> {
                                dismissProgress();
                                EventBus.getDefault().post(new QuitGroupEvent(groupId));
                                finish();
                            });
                        }
                    });
                }
                dialog.show();
                break;
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teami_info;
    }

    /**
     * Cells come from groupMembers followed by one extra add tile, so positions below the member
     * count map straight to groupMembers indexes.
     */
    class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final int TYPE_ADD = 1;
        final int TYPE_NORMAL = 2;


        @Override
        public int getItemViewType(int position) {
            // The last position is always the add tile. For example, with 3 members there are 4
            // cells: positions 0 to 2 are members and position 3 is the add tile.
            if (position == (getItemCount() - 1)) {
                return TYPE_ADD;
            } else {
                return TYPE_NORMAL;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_ADD) {
                // Both view types use the same layout; only the binding differs.
                return new AddVH(LayoutInflater.from(TeamInfoAcitivity.this).inflate(R.layout.item_team_member, parent, false));
            } else {
                return new VH(LayoutInflater.from(TeamInfoAcitivity.this).inflate(R.layout.item_team_member, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddVH) {
                ((AddVH) holder).bind();
            } else {
                ((VH) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // The count is the number of members plus one for the add tile, so an empty group
            // still shows a single add cell.
            return groupMembers != null ? groupMembers.size() + 1 : 1;
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView nameTv;
            GroupMember member;

            public VH(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.face_iv);
                nameTv = itemView.findViewById(R.id.name_tv);
            }

            public void bind(int position) {
                // The position can index groupMembers directly because the add tile comes after
                // every member.
                member = groupMembers.get(position);
                Glide.with(TeamInfoAcitivity.this)
                        .load(member.getHeadUrl())
                        .error(R.drawable.face_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
                nameTv.setText(member.getNickName());
            }
        }

        class AddVH extends RecyclerView.ViewHolder {
            TextView nameTv;
            ImageView iv;

            public AddVH(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.face_iv);
                nameTv = itemView.findViewById(R.id.name_tv);
            }

            public void bind() {
                // The add tile shows a fixed image and label and opens the add-member screen for
                // this group. It sets no Glide request.
                iv.setImageResource(R.drawable.add_image);
                nameTv.setText("添加");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddGroupMemberActivity.launch(TeamInfoAcitivity.this, groupId);
                    }
                });
            }
        }
    }
}
