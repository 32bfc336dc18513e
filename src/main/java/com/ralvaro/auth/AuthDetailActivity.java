/*
 * Shows one application record fetched by id. launch puts the id into the "id" extra, and onCreate
 * reads it, binds the views and attaches PicAdapter over the images list. The refresh override
 * then requests the record and fills each view. The status image, labels, ID card photos and
 * picture grid are rewritten from the response on every successful refresh, and a failed request
 * goes to onLoadFailed.
 */
package com.ralvaro.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solritec.adapter.PicAdapter;
import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class AuthDetailActivity extends PullToRefreshBaseActivity<Object> {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.idCardNumTv)
    TextView idCardNumTv;
    @BindView(R.id.areaTv)
    TextView areaTv;
    @BindView(R.id.villageTv)
    TextView villageTv;
    @BindView(R.id.buildingTv)
    TextView buildingTv;
    @BindView(R.id.unitTv)
    TextView unitTv;
    @BindView(R.id.roomNumTv)
    TextView roomNumTv;
    @BindView(R.id.spaceTv)
    TextView spaceTv;
    @BindView(R.id.stateIv)
    ImageView stateIv;
    @BindView(R.id.idFrontIv)
    ImageView idFrontIv;
    @BindView(R.id.idBaseIv)
    ImageView idBackIv;
    @BindView(R.id.imageRv)
    RecyclerView imageRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from the "id" extra; null when the activity is started without it, and then sent as is
     * in the request.
     */
    private String id;

    PicAdapter picAdapter;
    /**
     * Owned by this activity and passed to PicAdapter; cleared and refilled on every successful
     * refresh.
     */
    ArrayList<String> images = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_detail;
    }

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, AuthDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are null until bound here, so nothing before this point may touch them.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        picAdapter = new PicAdapter(this, images);
        picAdapter.setRecycleView(imageRv, 4);

    }

    @Override
    protected void refresh() {
        sendRequest(AppSerFactory.getInstance().appService().applyDetails(id), tResponse -> {
            // Success is reported to the base before the views are filled, and with null, so no
            // list data reaches the base.
            onLoadSuccess(null);
            AuthBean authBean = tResponse.data;
            // States 1, 2 and 3 pick the in-review, passed and rejected images; any other state
            // leaves stateIv unchanged.
            switch (authBean.getState()) {
                case 1:
                    stateIv.setImageResource(R.drawable.review_doing);
                    break;
                case 2:
                    stateIv.setImageResource(R.drawable.review_passed);
                    break;
                case 3:
                    stateIv.setImageResource(R.drawable.review_reject);
                    break;
            }
            nameTv.setText(authBean.getUserName());
            phoneTv.setText(authBean.getPhone());
            idCardNumTv.setText(authBean.getIdCard());
            areaTv.setText(authBean.getAddr());
            villageTv.setText(authBean.getCommunityName());
            buildingTv.setText(authBean.getBuilding() + "栋");
            // The unit suffix is added only for a non-empty unit, e.g. "2" shows as "2单元"; an
            // empty unit leaves unitTv as it was, while building and area always get their
            // suffixes.
            if (!TextUtils.isEmpty(authBean.getUnit()))
                unitTv.setText(authBean.getUnit() + "单元");
            roomNumTv.setText(authBean.getHouseNumber());
            spaceTv.setText(authBean.getHousingArea() + "㎡");

            // Glide loads both card images asynchronously and ties the requests to this activity's
            // lifecycle.
            Glide.with(this).load(authBean.getCardFront()).into(idFrontIv);
            Glide.with(this).load(authBean.getCardBack()).into(idBackIv);
            // Clearing first means a null or empty picture list ends with an empty grid instead of
            // the previous pictures.
            images.clear();
            if (authBean.getHousePicList() != null && authBean.getHousePicList().size() > 0) {
                images.addAll(authBean.getHousePicList());
            }
            // The 2-arg PicAdapter keeps its own copy of the list, so the pictures are handed over.
            picAdapter.setData(images);
        }, throwable -> {
            onLoadFailed(throwable);
        });
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
