/*
 * Lists the user's application records page by page and links each row to its detail screen.
 * refresh loads page 1 through loadMore, and loadMore turns each response into the dataList of a
 * PageListDto handed to onLoadSuccess. AuthAdapter draws each record with its community name,
 * creation time and a status button. Tapping a row opens AuthDetailActivity with the record's id,
 * the apply button opens OwnerApplyActivity, and onDestroy releases the view bindings.
 */
package com.ralvaro.auth;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.owner.OwnerApplyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthListActivity extends RefreshRecycleViewActivity<AuthBean> {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Kept from bind in onCreate and released in onDestroy; calling unbind twice throws.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_list;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AuthListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        // A new adapter is built on each call; it reads rows through getItem from the base
        // adapter's data.
        return new AuthAdapter();
    }

    class AuthAdapter extends PullToRefreshRecycleAdapter<AuthBean> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against parent for its layout params but not attached, since RecyclerView
            // attaches the row itself.
            return new VH(LayoutInflater.from(AuthListActivity.this).inflate(R.layout.item_authlist, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only VH instances.
            VH vh = (VH) holder;
            vh.bind(position);
        }

        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameTv;
            TextView desTv;
            CommonButton authBtn;
            /**
             * The record last bound to this holder; onClick uses it, and rebinding a recycled
             * holder replaces it.
             */
            AuthBean item;

            public VH(View itemView) {
                super(itemView);

                nameTv = itemView.findViewById(R.id.name_tv);
                desTv = itemView.findViewById(R.id.des_tv);
                authBtn = itemView.findViewById(R.id.auth_btn);
            }

            public void bind(int position) {
                itemView.setOnClickListener(this);
                item = getItem(position);
                // A community named "Garden" shows as 申请成为业主【Garden】.
                nameTv.setText("申请成为业主【" + item.getCommunityName() + "】");
                desTv.setText(item.getCreateTime());
                // Holders are reused, so a state other than 1, 2 or 3 keeps the button colour and
                // text from the row this holder showed before.
                switch (item.getState()) {
                    case 1:
                        authBtn.setEnableColor(Color.parseColor("#E0E0E0"));
                        authBtn.setText("待审核");
                        break;
                    case 2:
                        authBtn.setEnableColor(Color.parseColor("#1CBED3"));
                        authBtn.setText("已通过");
                        break;
                    case 3:
                        authBtn.setEnableColor(Color.parseColor("#FF6283"));
                        authBtn.setText("未通过");
                        break;
                }

            }

            @Override
            public void onClick(View v) {
                // The record id becomes the "id" extra that AuthDetailActivity requests its
                // details with.
                AuthDetailActivity.launch(AuthListActivity.this, item.getId());
            }
        }
    }

    @Override
    protected void refresh(int pageSize) {
        // Pages are numbered from 1, so a refresh reloads the first page with the same page size.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int page, int pageSize) {
        sendRequest(AppSerFactory.getInstance().appService().recordList(page, pageSize), tResponse -> {
            // The DTO comes from the base class; only dataList is filled here, with the response
            // data for this page.
            PageListDto<AuthBean> pageListDto = obtainPageListDto();
            pageListDto.dataList = tResponse.data;
            onLoadSuccess(pageListDto);
        }, throwable -> {
            onLoadFailed(throwable);
        });
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        return new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = 2;
                decoration.decorationColor = ContextCompat.getColor(AuthListActivity.this, R.color.common_divider_color);
                return decoration;
            }
        };
    }

    @OnClick({R.id.back_iv, R.id.applaytv})
    public void onViewClicked(View view) {
        // One handler serves both click targets, told apart by the clicked view's id.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.applaytv:
                OwnerApplyActivity.launch(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding after super.onDestroy clears the view fields and click listeners set up in
        // onCreate.
        unbinder.unbind();
    }
}
