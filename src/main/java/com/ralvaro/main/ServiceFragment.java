/*
 * Runs the service tab, a pull-to-refresh screen whose refresh fetches the community's banner list
 * into a carousel and whose menu items and popup open other screens. refresh calls onLoadSuccess
 * right away and updates the banners later, when the response arrives; a house change event starts
 * the same refresh. The carousel adapter is created on the first response after a view is created
 * and dropped in onDestroyView, so each view gets an adapter bound to its own pager. Clicks from
 * the seven listed views all arrive in onViewClicked and are told apart by id.
 */
package com.ralvaro.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solritec.base.pullrefresh.PullToRefreshBaseFragment;
import com.solritec.baselib.configs.LibConfigs;
import com.solritec.popup.OperationAction;
import com.solritec.popup.OperationActionPopup;
import com.solritec.ui.CommonData;
import com.solritec.ui.LookPicActivity;
import com.solritec.utils.DensityUtils;
import com.solritec.views.AutoCarouselViewPager;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.MorseIndicator;
import com.ralvaro.R;
import com.ralvaro.adapter.BannerAdapter;
import com.ralvaro.help.CallHelpActivity;
import com.ralvaro.home.event.HouseChangeEvent;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.bean.Banner;
import com.ralvaro.member.MemberListActivity;
import com.ralvaro.opinion.FeedbackOpinionActivity;
import com.ralvaro.pay.PayListActivity;
import com.ralvaro.setting.SettingAnswerActivity;
import com.ralvaro.ui.DevelopingActivity;
import com.ralvaro.ui.MemberRecordActivity;
import com.ralvaro.ui.UserSettingActivity;
import com.ralvaro.ui.VisitorRecordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends PullToRefreshBaseFragment<Object> {

    @BindView(R.id.more_iv)
    ImageView moreIv;
    @BindView(R.id.member_manager_item)
    LinearLayout memberManagerItem;
    @BindView(R.id.online_payment_item)
    LinearLayout onlinePaymentItem;
    @BindView(R.id.call_help_item)
    LinearLayout callHelpItem;
    @BindView(R.id.contact_property_item)
    LinearLayout contactPropertyItem;
    @BindView(R.id.owner_setting_item)
    LinearLayout ownerSettingItem;
    @BindView(R.id.housekeeping_service_item)
    LinearLayout housekeepingServiceItem;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Set in onCreateView and released in onDestroyView. Its unbind throws if called twice, so it
     * must run exactly once per created view.
     */
    Unbinder unbinder;
    @BindView(R.id.banner_pager)
    AutoCarouselViewPager bannerPager;
    @BindView(R.id.indicator)
    MorseIndicator indicator;

    /**
     * Created on the first banner response for each view. Later responses reuse it and replace its items.
     */
    BannerAdapter mBannerAdapter;

    @Override
    protected void refresh() {
        // On success the response's data list goes to initBanner. On failure the stack trace is
        // printed only when debug logging is on, and the banners already shown stay as they were.
        sendRequest(AppSerFactory.getInstance().appService().bannerListCommunity(CommonData.getCommunityId()), response -> {
            initBanner(response.data);
        }, e -> {
            if (LibConfigs.isDebugLog()){
                e.printStackTrace();
            }
        });

        // Runs as soon as the request is sent, not inside its callbacks, so this call does not
        // wait on the banner request and happens whether it succeeds or fails.
        onLoadSuccess(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's onCreateView supplies the view, and binding must follow it because the
        // bound ids are looked up in that view.
        View view=super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every HouseChangeEvent starts a new refresh, so the banner list is requested again.
        subscribeEvent(HouseChangeEvent.class, event -> triggerRefresh());
    }

    private void initBanner(ArrayList<Banner> banners) {
        // Only the first response for this view takes this branch: the adapter starts with no
        // items, is set on the pager and gets its click listener, and the indicator is linked.
        // Later responses skip it.
        if (mBannerAdapter == null) {
            mBannerAdapter = new BannerAdapter(getActivity(), null);
            bannerPager.setAdapter(mBannerAdapter);
            mBannerAdapter.setItemListener(new BannerAdapter.ItemListener<Banner>() {
                @Override
                public void onClick(Banner itemData, List<Banner> mList) {
                    // Opens the picture viewer at the tapped banner's position in the full list;
                    // with banners [a, b, c], tapping b opens index 1. indexOf uses equals, so for
                    // equal banners it returns the first one's index.
                    LookPicActivity.launchList(getActivity(),mList.indexOf(itemData),mList);
                }
            });

            indicator.setViewPager(bannerPager);
        }
        // Every response, including the first, replaces the adapter's whole list with the new
        // banners.
        mBannerAdapter.replaceAllItems(banners);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so nothing may touch them until the next
        // onCreateView binds again.
        unbinder.unbind();
        // The adapter belongs to this view's pager; a new view gets its own on the next response.
        mBannerAdapter = null;
    }

    @OnClick({R.id.more_iv, R.id.member_manager_item, R.id.online_payment_item,
            R.id.call_help_item, R.id.contact_property_item, R.id.owner_setting_item,
            R.id.housekeeping_service_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_iv:
                showMore();
                break;
            case R.id.member_manager_item:
                MemberListActivity.lunach(getActivity());
                break;
            case R.id.online_payment_item:
                // Online payment and contact property open only when a community id is stored for
                // this activity. With a null or empty id the click does nothing.
                if (!TextUtils.isEmpty(CommonData.getCommunityId(getActivity()))) {
                    PayListActivity.launch(getActivity());
                }
                break;
            case R.id.call_help_item:
                CallHelpActivity.launch(getActivity());
                break;
            case R.id.contact_property_item:
                if (!TextUtils.isEmpty(CommonData.getCommunityId(getActivity()))) {
                    FeedbackOpinionActivity.launch(getActivity(), false);
                }
                break;
            case R.id.owner_setting_item:
                SettingAnswerActivity.launch(getActivity());
                break;
            case R.id.housekeeping_service_item:
                DevelopingActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }


    private void showMore() {
        // The three actions are added in a fixed order, and that order sets the index passed to
        // the callback: 0 for visitor records, 1 for member records, 2 for user settings.
        final OperationActionPopup singlePopup = new OperationActionPopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ArrayList<OperationAction> dataSource = new ArrayList<>();
        dataSource.add(new OperationAction(R.drawable.fangke, "访客记录"));
        dataSource.add(new OperationAction(R.drawable.member_record, "成员记录"));
        dataSource.add(new OperationAction(R.drawable.service_setting, "设置"));
        singlePopup.setDataSource(dataSource);
        singlePopup.setCallBack(new OperationActionPopup.CallBack() {
            @Override
            public void result(int index, OperationAction operationAction) {
                switch (index) {
                    case 0:
                        VisitorRecordActivity.launch(getActivity());
                        break;
                    case 1:
                        MemberRecordActivity.launch(getActivity());
                        break;
                    case 2:
                        UserSettingActivity.launch(getActivity());
                        break;
                }
                // The popup is dismissed after any choice, including an index outside 0 to 2,
                // which launches nothing.
                singlePopup.dismiss();
            }
        });
        // Anchored to the more icon. The horizontal offset is the negation of dip2px of 10, and
        // the vertical offset is dip2px of -16.
        singlePopup.show(moreIv, true, -(DensityUtils.dip2px(getActivity(), 10)), DensityUtils.dip2px(getActivity(), -16));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_service;
    }
}
