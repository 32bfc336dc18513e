/*
 * Adapts ItemTouchHelper gestures to an ItemTouchHelperAdapter. A long press starts a drag in any
 * of four directions, each move is forwarded to onItemMove, and selection start and end are
 * forwarded to onItemSelect and onItemClear. Swiping is off, so onItemDissmiss is never called
 * from here.
 */
package com.ralvaro.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {


    private ItemTouchHelperAdapter mAdapter;


    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {

        mAdapter = adapter;
    }

    /**
     * 控制拖拽方向和事件
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        //上下左右拖拽
        final int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT;

        // Zero swipe flags together with isItemViewSwipeEnabled returning false keep onSwiped from
        // firing.
        final int swipeFlags = 0;
        //一起决定拖拽模式
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖拽时回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        mAdapter.onItemMove(source, target);

        // Returning true tells ItemTouchHelper the move was applied, so it relies on onItemMove
        // having moved the item in the adapter.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int swipeDir) {
        //这个方法不关心，我们大多数是删除item才用到的
    }

    //是否可以被拖动
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    //是否可以被侧滑
    @Override
    public boolean isItemViewSwipeEnabled() {

        return false;

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Skips the idle state, which ItemTouchHelper reports with a null holder when a gesture
        // ends.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //当方法 activity 那个开始拖动时，或者侧滑时，就是选中状态
            mAdapter.onItemSelect(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView can run during a layout pass, and RecyclerView rejects adapter changes then;
        // in that case onItemClear is skipped and the item keeps its selected look.
        if (!recyclerView.isComputingLayout()) {
            //当手指放开以后，拖动结束以后，或者侧滑结束，会自动回到原来的状态，也就是未选中的状态
            mAdapter.onItemClear(viewHolder);
        }

    }


}
