/*
 * Runs the home tab: it shows the stored community, its banners and gates and the unread-message
 * dot, and from the header it starts a scan, house choice or the conversation list. refresh fires
 * the owner-flag, banner and unread requests and ends the pull-to-refresh load with the gate
 * request alone. A HouseChangeEvent reruns the whole refresh, while a ReadMsgEvent only recounts
 * the dot. Tapping a gate asks the server to unlock it by device code. A scan result is sent to
 * the server, and its answer opens the call panel with that code.
 */
package com.ralvaro.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solritec.base.pullrefresh.PullToRefreshBaseFragment;
import com.solritec.baselib.configs.LibConfigs;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.ui.LookPicActivity;
import com.solritec.views.AutoCarouselViewPager;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.solritec.views.MorseIndicator;
import com.ralvaro.R;
import com.ralvaro.adapter.BannerAdapter;
import com.ralvaro.callvideo.InputCallNumActivity;
import com.ralvaro.home.SelectHouseActivity;
import com.ralvaro.home.event.HouseChangeEvent;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.im.bean.MessageAndTotal;
import com.ralvaro.im.bean.MessageInfoVO;
import com.ralvaro.im.bean.ReadMsgEvent;
import com.ralvaro.main.bean.Banner;
import com.ralvaro.ui.bean.DoorClock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the chosen community (tap to change it), the banner, the community's gates (tap one
 * to open it), a QR scan that leads to the door unit's call panel, and the message entry with its
 * unread dot.
 */
public class HomeFragment extends PullToRefreshBaseFragment<Object> {

    /**
     * Request code for the scanner activity; onActivityResult only acts on results carrying it.
     */
    private static final int REQUEST_SCAN = 1;

    @BindView(R.id.saosao_iv)
    ImageView saosaoIv;
    @BindView(R.id.house_tv)
    TextView houseTv;
    @BindView(R.id.msg_iv)
    ImageView msgIv;
    @BindView(R.id.tip_iv)
    ImageView tipIv;
    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.banner_pager)
    AutoCarouselViewPager bannerPager;
    @BindView(R.id.indicator)
    MorseIndicator indicator;

    Unbinder unbinder;

    BannerAdapter mBannerAdapter;

    DoorAdapter mDoorAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views when the view is torn
        // down while the fragment lives on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The gate adapter is made once per view and filled later by refresh through setDoors.
        mDoorAdapter = new DoorAdapter();
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentRv.setAdapter(mDoorAdapter);

        // A house change reruns refresh so the name, gates and dot follow the new community; a
        // read-message event only needs the dot recounted.
        subscribeEvent(HouseChangeEvent.class, event -> triggerRefresh());
        subscribeEvent(ReadMsgEvent.class, event -> refreshUnread());
    }

    @Override
    protected void refresh() {
        String communityName = CommonData.getCommunityName();
        // Falls back to a prompt text when no community name is stored.
        houseTv.setText(TextUtils.isEmpty(communityName) ? "请选择小区" : communityName);

        // The owner, banner and unread requests run alongside the gate request and never call
        // onLoadSuccess or onLoadFailed. Their errors are printed only with debug logging on.
        sendRequest(AppSerFactory.getInstance().appService().isowner(), response -> {
            // The flag is true only when data is exactly the integer 1. A null or any other value
            // stores false, and Integer.equals avoids unboxing a null.
            CommonData.saveIsowner(Integer.valueOf(1).equals(response.data));
        }, e -> {
            if (LibConfigs.isDebugLog()) {
                e.printStackTrace();
            }
        });
        sendRequest(AppSerFactory.getInstance().appService().bannerListService(), response -> {
            initBanner(response.data);
        }, e -> {
            if (LibConfigs.isDebugLog()) {
                e.printStackTrace();
            }
        });
        refreshUnread();

        String communityId = CommonData.getCommunityId();
        // With no community there are no gates to fetch, so the list is cleared and the load is
        // still reported finished.
        if (TextUtils.isEmpty(communityId)) {
            mDoorAdapter.setDoors(null);
            onLoadSuccess(null);
            return;
        }
        // Only this request decides whether the pull-to-refresh load succeeds or fails.
        sendRequest(AppSerFactory.getInstance().appService().listDoorCloks(communityId), response -> {
            mDoorAdapter.setDoors(response.data);
            onLoadSuccess(null);
        }, e -> onLoadFailed(e));
    }

    /**
     * The dot shows while any message category of the chosen community has unread messages.
     */
    private void refreshUnread() {
        String communityId = CommonData.getCommunityId();
        if (TextUtils.isEmpty(communityId)) {
            tipIv.setVisibility(View.GONE);
            return;
        }
        sendRequest(AppSerFactory.getInstance().appService().getUnreadNum(0, communityId), response -> {
            MessageInfoVO info = response.data;
            int total = 0;
            if (info != null) {
                // Sums the four category totals, and a missing category counts as 0. For example,
                // totals 2, null, 0 and 1 give 3 and show the dot.
                total = unread(info.getLife()) + unread(info.getProperty()) + unread(info.getSystem()) + unread(info.getUserAsk());
            }
            tipIv.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        }, e -> {
            if (LibConfigs.isDebugLog()) {
                e.printStackTrace();
            }
        });
    }

    private int unread(MessageAndTotal messageAndTotal) {
        return messageAndTotal == null ? 0 : messageAndTotal.getTotal();
    }

    private void initBanner(ArrayList<Banner> banners) {
        // The adapter, its click listener and the indicator are wired only on the first call;
        // later refreshes just swap the items.
        if (mBannerAdapter == null) {
            mBannerAdapter = new BannerAdapter(getActivity(), null);
            bannerPager.setAdapter(mBannerAdapter);
            mBannerAdapter.setItemListener(new BannerAdapter.ItemListener<Banner>() {
                @Override
                public void onClick(Banner itemData, List<Banner> mList) {
                    // Banner does not override equals, so indexOf finds the tapped object itself
                    // in the list, and the picture viewer opens at that position.
                    LookPicActivity.launchList(getActivity(), mList.indexOf(itemData), mList);
                }
            });
            indicator.setViewPager(bannerPager);
        }
        mBannerAdapter.replaceAllItems(banners);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.saosao_iv, R.id.house_tv, R.id.msg_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.saosao_iv:
                scan();
                break;
            case R.id.house_tv:
                SelectHouseActivity.launch(getActivity());
                break;
            case R.id.msg_iv:
                RongIM.getInstance().startConversationList(getActivity());
                break;
        }
    }

    /**
     * The camera scan is done by a barcode scanner app; its answer is the device code printed on
     * the door unit.
     */
    private void scan() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        // Starting the scan action with no app to handle it would throw, so the user is asked to
        // install one instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            ActivityUIHelper.toast("请先安装扫码应用", getActivity());
            return;
        }
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan for this request is handled; a cancelled scan leaves the screen
        // unchanged.
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
            String deviceCode = data.getStringExtra("SCAN_RESULT");
            showProgress("");
            // The scanned text is sent as the device code, and the answer's data and the same code
            // are passed on to the call panel.
            sendRequest(AppSerFactory.getInstance().appService().unitDeviceCode(deviceCode), response -> {
                dismissProgress();
                InputCallNumActivity.launch(getActivity(), response.data, deviceCode);
            });
        }
    }

    private void unlock(DoorClock door) {
        showProgress("");
        // Unlocking is requested by the gate's device code, and the success toast appears once the
        // server answers.
        sendRequest(AppSerFactory.getInstance().appService().homeUnlock(door.getDeviceCode()), response -> {
            dismissProgress();
            ActivityUIHelper.toast("开门成功", getActivity());
        });
    }

    class DoorAdapter extends RecyclerView.Adapter<DoorAdapter.VH> {
        private List<DoorClock> doors = new ArrayList<>();

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not reach
         * the adapter; a null list just empties it.
         */
        void setDoors(List<DoorClock> list) {
            doors.clear();
            if (list != null) {
                doors.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_home_door, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH viewHolder, int i) {
            viewHolder.bind(doors.get(i));
        }

        @Override
        public int getItemCount() {
            return doors.size();
        }

        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView iconIv;
            TextView nameTv;
            TextView describeTv;
            DoorClock door;

            VH(@NonNull View itemView) {
                super(itemView);
                iconIv = itemView.findViewById(R.id.door_icon_iv);
                nameTv = itemView.findViewById(R.id.door_name_tv);
                describeTv = itemView.findViewById(R.id.door_describe_tv);
                itemView.setOnClickListener(this);
            }

            /**
             * Keeps the bound gate for the click handler; holders are reused, so this is
             * overwritten on every bind.
             */
            void bind(DoorClock door) {
                this.door = door;
                // The default door icon stands in both while the image loads and when loading
                // fails.
                Glide.with(HomeFragment.this)
                        .load(door.getIconUrl())
                        .error(R.drawable.apptabs_ic_door)
                        .placeholder(R.drawable.apptabs_ic_door)
                        .into(iconIv);
                nameTv.setText(door.getGateName());
                describeTv.setText(door.getGateDescribe());
            }

            @Override
            public void onClick(View v) {
                unlock(door);
            }
        }
    }
}
