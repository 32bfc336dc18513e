/*
 * Shows the current community's residents as an expandable tree in a single RecyclerView. refresh
 * loads the buildings for CommonData's community id. Tapping a building, unit or floor row inserts
 * its children directly below it, or removes its whole expanded subtree. The adapter reads only
 * showDatas, a flat mixed list of CommunityBuilding, CommunityUnit, CommunityFloor and
 * CommunityMember objects, and chooses view types, holders and row offsets from each element's
 * class. The isExtend flags on the beans record which rows are open, and every change ends with
 * notifyDataSetChanged so each holder is rebound with its current position.
 */
package com.ralvaro.team;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.PullToRefreshBaseFragment;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.utils.DensityUtils;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.IconBtn;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.team.bean.CommunityBuilding;
import com.ralvaro.team.bean.CommunityFloor;
import com.ralvaro.team.bean.CommunityMember;
import com.ralvaro.team.bean.CommunityUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class CommunityMembersFragment extends PullToRefreshBaseFragment<Object> {
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    Unbinder unbinder;
    CommunityAdapter mAdapter;

    /**
     * Holds the buildings from the last response. showDatas is filled from it and then edited in
     * place as rows open and close.
     */
    ArrayList<CommunityBuilding> communityMembers;
    /**
     * Flat row order keeps each child right after its parent. For example, with building A, its
     * Unit1 and that unit's Floor3 open, the list reads [A, Unit1, Floor3, MemberX, Unit2, B].
     */
    ArrayList<Object> showDatas = new ArrayList<>();

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_community_memebers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release these view references.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommunityAdapter();
        contentRv.setAdapter(mAdapter);

        // Every row gets a ColorDecoration in common_bg, and building rows also get a 10dp top
        // offset that separates each building group from the rows above it. The offset is computed
        // per position from the adapter's view type, so it follows rows as they are inserted or
        // removed.
        UniversalItemDecoration decoration = new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.decorationColor = ContextCompat.getColor(getActivity(), R.color.common_bg);
                int viewType = mAdapter.getItemViewType(position);
                if (viewType == mAdapter.TYPE_BUILDING) {
                    decoration.top = DensityUtils.dip2px(getActivity(), 10);
                }
                return decoration;
            }
        };
        contentRv.addItemDecoration(decoration);
    }

    @Override
    protected void refresh() {
        // On success the tree is reset to building rows only. showDatas is cleared and refilled
        // with the top-level buildings, so previously shown units, floors and members disappear,
        // and a null data list leaves the screen empty. Errors go to onLoadFailed.
        sendRequest(AppSerFactory.getInstance().appService().communityMembers(CommonData.getCommunityId()), response -> {
            onLoadSuccess(null);
            communityMembers = response.data;
            showDatas.clear();
            if (communityMembers != null) {
                for (CommunityBuilding communityBuilding : communityMembers) {
                    showDatas.add(communityBuilding);
                }
            }
            mAdapter.notifyDataSetChanged();
        }, error -> onLoadFailed(error));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them until onCreateView
        // binds again.
        unbinder.unbind();
    }

    class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * These codes only need to be distinct; they carry no meaning beyond telling the four row
         * kinds apart.
         */
        final int TYPE_BUILDING = 1;
        final int TYPE_UNIT = 2;
        final int TYPE_FLOOR = 3;
        final int TYPE_MEMBER = 4;

        @Override
        public int getItemViewType(int position) {
            // Any element that is not a building, unit or floor is treated as a member, and
            // MemberVH.bind then casts it to CommunityMember.
            if (showDatas.get(position) instanceof CommunityBuilding) {
                return TYPE_BUILDING;
            } else if (showDatas.get(position) instanceof CommunityUnit) {
                return TYPE_UNIT;
            } else if (showDatas.get(position) instanceof CommunityFloor) {
                return TYPE_FLOOR;
            } else {
                return TYPE_MEMBER;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case TYPE_BUILDING:
                    holder = new BuildingVH(LayoutInflater.from(getActivity()).inflate(R.layout.item_community_building_unit, viewGroup, false));
                    break;
                case TYPE_UNIT:
                    holder = new UnitVH(LayoutInflater.from(getActivity()).inflate(R.layout.item_community_unit, viewGroup, false));
                    break;
                case TYPE_FLOOR:
                    holder = new FloorVH(LayoutInflater.from(getActivity()).inflate(R.layout.item_community_floor, viewGroup, false));
                    break;
                default:
                    holder = new MemberVH(LayoutInflater.from(getActivity()).inflate(R.layout.item_community_member, viewGroup, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder's class matches the view type chosen for that position, so each bind can
            // cast showDatas.get(position) to the matching bean.
            if (holder instanceof BuildingVH) {
                ((BuildingVH) holder).bind(position);
            } else if (holder instanceof UnitVH) {
                ((UnitVH) holder).bind(position);
            } else if (holder instanceof FloorVH) {
                ((FloorVH) holder).bind(position);
            } else {
                ((MemberVH) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return showDatas.size();
        }

        class BuildingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.unit_tv)
            TextView unitTv;
            CommunityBuilding building;

            BuildingVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            int position;

            /**
             * The position is stored so onClick knows where to insert children. It stays correct
             * because every list change calls notifyDataSetChanged, which rebinds the visible
             * holders with their new positions.
             */
            public void bind(int position) {
                this.position = position;
                building = (CommunityBuilding) showDatas.get(position);
                unitTv.setText(building.getBuildingName());
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Closing removes the subtree from the bottom up: first the members of each open
                // floor, then the floors of each open unit, then the building's units. The nested
                // flags are reset too, so reopening the building shows only its units.
                if (building.isExtend) {
                    //关闭
                    building.isExtend = false;
                    if (building.getUnitList() != null) {
                        for (CommunityUnit unit : building.getUnitList()) {
                            // Only units that are open and have a floor list are visited, because
                            // a closed unit has no floors in showDatas to remove.
                            if (unit.isExtend && unit.getFloorList() != null) {
                                unit.isExtend = false;
                                for (CommunityFloor floor : unit.getFloorList()) {
                                    if (floor.isExtend && floor.getFloorList() != null) {
                                        floor.isExtend = false;
                                        showDatas.removeAll(floor.getFloorList());
                                    }
                                }
                                showDatas.removeAll(unit.getFloorList());
                            }
                        }

                        showDatas.removeAll(building.getUnitList());
                    }
                } else {
                    //展开 添加所有单元
                    if (building.getUnitList() != null) {
                        // Children are inserted right after this row. A building at position 2
                        // with units [U1, U2] puts them at 3 and 4, and every later row moves down
                        // by two.
                        showDatas.addAll(position + 1, building.getUnitList());
                    }
                    building.isExtend = true;
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        class UnitVH extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.unit_tv)
            TextView unitTv;
            CommunityUnit unit;

            UnitVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            int position;

            public void bind(int position) {
                this.position = position;
                unit = (CommunityUnit) showDatas.get(position);
                unitTv.setText(unit.getUnitName());
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Closing first drops the members of any open floor and then the floors
                // themselves, so no member row is left behind without its floor.
                if (unit.isExtend) {
                    //关闭
                    if (unit.getFloorList() != null) {
                        unit.isExtend = false;
                        for (CommunityFloor floor : unit.getFloorList()) {
                            if (floor.isExtend && floor.getFloorList() != null) {
                                floor.isExtend = false;
                                showDatas.removeAll(floor.getFloorList());
                            }
                        }
                        showDatas.removeAll(unit.getFloorList());
                    }
                } else {
                    //展开 添加所有层
                    if (unit.getFloorList() != null) {
                        // Floors go right after this unit row, ahead of the next unit or building.
                        showDatas.addAll(position + 1, unit.getFloorList());
                    }
                    unit.isExtend = true;
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        class FloorVH extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.floor_tv)
            TextView floorTv;
            CommunityFloor floor;

            FloorVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            int position;

            public void bind(int position) {
                this.position = position;
                floor = (CommunityFloor) showDatas.get(position);
                floorTv.setText(floor.getFloorName() + "层");
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Members come from floor.getFloorList(); a floor without a list has no rows to
                // add or remove, as with buildings and units.
                if (floor.isExtend) {
                    //关闭
                    if (floor.getFloorList() != null) showDatas.removeAll(floor.getFloorList());
                    floor.isExtend = false;
                } else {
                    //展开 添加所有用户
                    if (floor.getFloorList() != null) showDatas.addAll(position + 1, floor.getFloorList());
                    // A floor's children are member rows only, so opening or closing affects just
                    // one level.
                    floor.isExtend = true;
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        class MemberVH extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.face)
            ImageView face;
            @BindView(R.id.name_tv)
            TextView nameTv;
            @BindView(R.id.des_tv)
            TextView desTv;
            @BindView(R.id.add_frient_btn)
            IconBtn addFrientBtn;

            MemberVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.content_ll)
            LinearLayout contentLl;

            CommunityMember member;

            /**
             * Avatars load through Glide as circle crops, and face_default is shown if the load
             * fails.
             */
            public void bind(int position) {
                member = (CommunityMember) showDatas.get(position);
                Glide.with(getActivity()).load(member.getHeadUrl()).error(R.drawable.face_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(face);
                nameTv.setText(member.getNickName());
                desTv.setText(member.getAddr());
                // isFlag decides whether the add-friend button is shown and wired. When the button
                // is hidden with GONE it cannot receive clicks, even if a listener from an earlier
                // bind remains.
                if (member.isFlag()) {
                    addFrientBtn.setVisibility(View.VISIBLE);
                    addFrientBtn.setOnClickListener(this);
                } else {
                    addFrientBtn.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.add_frient_btn:
                        showProgress("");
                        // The request uses the member most recently bound to this holder. The
                        // success callback hides the progress indicator and shows a toast.
                        sendRequest(AppSerFactory.getInstance().appService().addGoodFriend(member.getUserId()), response -> {
                            dismissProgress();
                            ActivityUIHelper.toast("好友添加申请发生成功", getActivity());
                        });
                        break;
                }
            }
        }
    }
}
