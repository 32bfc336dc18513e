package com.solritec.base.pullrefresh.Adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上拉下拉列表的Adapter，持有列表数据；子类实现onCreateViewHolder和onBindViewHolder
 */
public abstract class PullToRefreshRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> mData = new ArrayList<>();

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * @return 列表数据本身，修改后需自行notify
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * 替换全部数据
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.addAll(data);
        // A full change asks for a new layout, so a fixed-size list inside a scroll view (the feed) grows too.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
