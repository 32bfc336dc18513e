package com.ralvaro.cn.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows fall into groups, each drawn under one header by StickyHeaderDecoration.
 * Rows with the same header id belong to one group; a group must be contiguous.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Header id of the row at this adapter position.
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * position is the adapter position of a row in the header's group.
     */
    void onBindHeaderViewHolder(T viewholder, int position);
}
