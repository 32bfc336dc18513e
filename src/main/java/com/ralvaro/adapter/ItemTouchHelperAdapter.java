/*
 * Callbacks that a drag helper sends to a list adapter: moving one holder onto another, dismissal,
 * and the start and end of selection.
 */
package com.ralvaro.adapter;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {
    /**
     * item移动
     */
    void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    /**
     * 拖拽移除
     */
    void onItemDissmiss(RecyclerView.ViewHolder holder);

    /**
     * 选中状态
     */
    void onItemSelect(RecyclerView.ViewHolder holder);

    /**
     * 恢复状态
     */
    void onItemClear(RecyclerView.ViewHolder holder);
}
