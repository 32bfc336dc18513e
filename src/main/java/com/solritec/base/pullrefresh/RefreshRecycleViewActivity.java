/*
 * Paged list screen built on PullToRefreshBaseActivity. onCreate attaches the subclass's adapter,
 * layout manager and optional divider to R.id.content_rv and turns on load-more. A pull or trigger
 * calls refresh(PAGE_SIZE), and a load-more pull calls loadMore with the next page number.
 * mLoadingMore records which kind is running, so onLoadSuccess replaces or appends, and
 * onLoadFailed chooses between the full error page and a failure message that keeps the list.
 * mPageNo counts the pages loaded since the last refresh.
 */
package com.solritec.base.pullrefresh;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.solritec.R;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.helper.ActivityUIHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 上拉加载、下拉刷新的列表页面，列表为布局中的{@code R.id.content_rv}
 * 子类实现refresh(pageSize)（加载第1页）和loadMore(pageNo, pageSize)，结果以{@link #obtainPageListDto()}包装后交给onLoadSuccess
 */
public abstract class RefreshRecycleViewActivity<T> extends PullToRefreshBaseActivity<PageListDto<T>> implements OnLoadMoreListener {
    /**
     * 每页条数
     */
    protected static final int PAGE_SIZE = 10;

    protected PullToRefreshRecycleAdapter<T> mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * 已加载到的页码，从1开始
     */
    private int mPageNo = 1;
    /**
     * 当前加载是否为上拉加载更多
     */
    private boolean mLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = findViewById(R.id.content_rv);
        mAdapter = onCreateAdapter(this);
        mRecyclerView.setLayoutManager(forLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = forItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void refresh() {
        mLoadingMore = false;
        refresh(PAGE_SIZE);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mLoadingMore = true;
        loadMore(mPageNo + 1, PAGE_SIZE);
    }

    public PageListDto<T> obtainPageListDto() {
        return new PageListDto<>();
    }

    /**
     * @param count 数据总条数，列表达到该条数后不再加载更多
     */
    public PageListDto<T> obtainPageListDto(int count) {
        return new PageListDto<>(count);
    }

    /**
     * 刷新时替换列表，加载更多时追加；本页不足一页或已达总条数时不再加载更多
     */
    @Override
    public void onLoadSuccess(PageListDto<T> data) {
        List<T> list = data == null ? null : data.dataList;
        if (mLoadingMore) {
            mAdapter.addData(list);
            mPageNo++;
        } else {
            mAdapter.setData(list);
            mPageNo = 1;
        }
        int size = list == null ? 0 : list.size();
        // Example with PAGE_SIZE 10: a refresh returning 10 items of count 25 leaves more, and a
        // second page of 10 makes 20, still below 25. A third page returning 5 is short and stops.
        // With count 20, a full second page stops at 20 >= 20. A negative count skips the total
        // check.
        boolean noMoreData = size < PAGE_SIZE || (data != null && data.count >= 0 && mAdapter.getItemCount() >= data.count);
        // Cleared before the base class runs, so the next result counts as a refresh unless
        // onLoadMore sets the flag again.
        mLoadingMore = false;
        super.onLoadSuccess(data);
        // Applied after super.onLoadSuccess has finished the refresh or load-more animation
        // through onLoadFinished.
        mSmartRefreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * 加载更多失败时保留列表并提示；刷新失败时显示错误页
     */
    @Override
    public void onLoadFailed(Throwable e) {
        // A failed load-more leaves mPageNo unchanged, so the next pull asks for the same page
        // again.
        if (mLoadingMore) {
            mLoadingMore = false;
            onLoadFinished(true);
            ActivityUIHelper.showFailure(e, this);
        } else {
            super.onLoadFailed(e);
        }
    }

    @Override
    protected boolean isDataEmpty() {
        return mAdapter.getItemCount() == 0;
    }

    protected abstract PullToRefreshRecycleAdapter onCreateAdapter(Context context);

    /**
     * 刷新，加载第1页
     */
    protected abstract void refresh(int pageSize);

    protected abstract void loadMore(int pageNo, int pageSize);

    protected abstract RecyclerView.LayoutManager forLayoutManager();

    /**
     * @return 列表的分割线，可为null
     */
    protected abstract RecyclerView.ItemDecoration forItemDecoration();
}
