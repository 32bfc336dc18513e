/*
 * Shows the list of personal data the app collects inside the base pull-to-refresh frame. onCreate
 * binds the views with Butter Knife, makes the back button call finish and attaches a
 * CollectionAdapter to a vertical list. Each refresh replaces the adapter's list with the rows
 * built locally by InitCollectionUtils and reports success at once, without any network call.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.ui.adapter.CollectionAdapter;
import com.ralvaro.ui.bean.InitCollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * List of the personal information the app collects, each row with what is read and why.
 */
public class CollectionActivity extends PullToRefreshBaseActivity<Object> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CollectionActivity.class));
    }

    @BindView(R.id.back_iv)
    ImageView left;
    @BindView(R.id.collection_listView)
    RecyclerView listView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    CollectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because bind looks up views in the layout the base class
        // sets from getLayoutResId.
        ButterKnife.bind(this);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new adapter is created once per activity; every later refresh only swaps its list.
        mAdapter = new CollectionAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void refresh() {
        // The rows come from local code rather than from a request, so a pull to refresh only
        // rebuilds them.
        mAdapter.setList(InitCollectionUtils.initCollectionPermission());
        // Reports success synchronously and with null, which ends the refresh state without any
        // page data.
        onLoadSuccess(null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collection;
    }
}
