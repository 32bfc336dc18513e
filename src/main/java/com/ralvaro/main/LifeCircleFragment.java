/*
 * Shows a community page: it titles itself from the stored house data and retitles and reloads on
 * each HouseChangeEvent, while refresh fetches life-circle news for the current community and
 * fills a neighbour count and a row of round avatars. Clicks open a two-item popup from msgIv or
 * open LifeCircleActivity. Views are injected in onCreateView and released in onDestroyView, so
 * the bound fields are usable only between those calls. Several paths first check that a community
 * id is present and stop early when it is not.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.base.pullrefresh.PullToRefreshBaseFragment;
import com.solritec.popup.OperationAction;
import com.solritec.popup.OperationActionPopup;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.HouseBean;
import com.solritec.utils.DensityUtils;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.home.event.HouseChangeEvent;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.lifecircle.LifeCircleActivity;
import com.ralvaro.main.bean.LifeCircleNews;
import com.ralvaro.team.MyContactsActivity;
import com.ralvaro.team.SelectPersonActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LifeCircleFragment extends PullToRefreshBaseFragment<Object> {
    /**
     * Filled by the binding during onCreateView and set back to null by unbind in onDestroyView;
     * outside that window they are null.
     */
    @BindView(R.id.msg_iv)              ImageView msgIv;
    @BindView(R.id.msg_tip_iv)          ImageView msgTipIv;
    @BindView(R.id.title_tv)            TextView titleTv;
    @BindView(R.id.neighborhoo_num_tv) TextView neighborhooNumTv;
    @BindView(R.id.neighborhoo_face_layout)LinearLayout neighborhooFaceLayout;
    @BindView(R.id.my_neighborhood_layout)LinearLayout myNeighborhoodLayout;
    @BindView(R.id.peripheral_takeout_layout)LinearLayout peripheralTakeoutLayout;
    @BindView(R.id.peripheral_travel_layout) LinearLayout peripheralTravelLayout;
    @BindView(R.id.surrounding_supermarkets_layout) LinearLayout surroundingSupermarketsLayout;
    @BindView(R.id.empty) CommonEmptyView empty;
    @BindView(R.id.content_root) FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls it to clear the bound fields and detach
     * the click listeners.
     */
    private Unbinder            unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_life_circle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HouseBean houseBean = CommonData.getHouseBean();
        // With no house chosen the title is set to empty text rather than left as the layout's
        // text.
        if (houseBean!=null){
            titleTv.setText(houseBean.getCommunityName());
        }else {
            titleTv.setText("");
        }
        // The handler reads the name from CommonData rather than from the event, then triggers a
        // refresh so the count and avatars follow the new community.
        subscribeEvent(HouseChangeEvent.class, event -> {
            titleTv.setText(CommonData.getCommunityName());
            triggerRefresh();
        });
    }

    @Override
    protected void refresh() {
       // Without a community id there is nothing to request, so loading is ended as a success with
       // no data and the return skips the network call.
       if (TextUtils.isEmpty(CommonData.getCommunityId(getActivity()))){
            onLoadSuccess(null);
            return;
        }
        sendRequest(AppSerFactory.getInstance().appService().lieftCircleNews(CommonData.getCommunityId()),
                resp->{
                    LifeCircleNews data = resp.data;
                    // Null here means no list items; this page's content is the count and avatars
                    // set below, and the loading state ends before they are filled.
                    onLoadSuccess(null);
                    // The count gets a one-character suffix, e.g. a count of 12 is shown as "12人".
                    neighborhooNumTv.setText(data.getCount()+"人");
                    // Clearing first keeps avatars from piling up across refreshes; a null or
                    // empty headUrl list leaves the row empty.
                    neighborhooFaceLayout.removeAllViews();
                    if (data.getHeadUrl()!=null && data.getHeadUrl().size()>0){
                        for (String face:data.getHeadUrl()){
                            View faceView = LayoutInflater.from(getActivity()).inflate(R.layout.item_neighborhoo_face,null);
                            ImageView faceIv = faceView.findViewById(R.id.face_iv);
                            // Glide.with(this) ties each load to this fragment's lifecycle; every
                            // image is cropped to a circle, and a failed load shows face_default.
                            Glide.with(this).load(face).error(R.drawable.face_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
                            neighborhooFaceLayout.addView(faceView);
                        }
                    }
                },e->onLoadFailed(e));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has produced the layout, because the ids are looked up
        // inside it.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null; calling unbind a second time on the same Unbinder
        // throws.
        unbinder.unbind();
    }


    @OnClick({R.id.msg_iv,R.id.neighborhoo_face_layout,R.id.my_neighborhood_layout,R.id.peripheral_takeout_layout,R.id.peripheral_travel_layout,R.id.surrounding_supermarkets_layout})
    public void onViewClicked(View view) {
        // msg_iv opens the popup; the face row and the neighbourhood layout both open
        // LifeCircleActivity, but only when a community id is set; the other registered ids reach
        // default and do nothing.
        switch (view.getId()){
            case R.id.msg_iv:
                showMore();
                break;
            case R.id.neighborhoo_face_layout:
            case R.id.my_neighborhood_layout:
                if (TextUtils.isEmpty(CommonData.getCommunityId(getActivity()))){
                    return;
                }
              LifeCircleActivity.lunach(getActivity());
                break;
            default:
                break;
        }
    }

    private void showMore(){
        // The popup is sized to its content; the order of the two actions added below fixes the
        // positions 0 and 1 the callback switches on.
        final OperationActionPopup singlePopup = new OperationActionPopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<OperationAction> dataSource = new ArrayList<>();
        dataSource.add(new OperationAction(R.drawable.ic_send_team_talk,"发起群聊"));
        dataSource.add(new OperationAction(R.drawable.ic_friends_team,"好友群组"));
        singlePopup.setDataSource(dataSource);
        singlePopup.setCallBack(new OperationActionPopup.CallBack() {
            @Override
            public void result(int position, OperationAction action) {
                // Position 0 opens person selection; position 1 opens contacts only when a
                // community id is set; the popup is dismissed after any choice, including one that
                // does nothing.
                switch (position){
                    case 0:
                        SelectPersonActivity.launch(getActivity());
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(CommonData.getCommunityId(getActivity()))){
                            MyContactsActivity.launch(getActivity());
                        }
                        break;
                }
                singlePopup.dismiss();
            }
        });
        // Anchored on msgIv, with both offsets given in dp, converted to pixels for the screen
        // density, and negative.
        singlePopup.show(msgIv,true,-DensityUtils.dip2px(getActivity(), 10),DensityUtils.dip2px(getActivity(), -16));
    }
}
