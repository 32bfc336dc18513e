package com.ralvaro.cn.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of every group of a StickyHeaderAdapter (a row whose header
 * id differs from the row before it). The header of the group at the top of the list stays pinned
 * to the top while its rows scroll under it, and is pushed up by the next group's header.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter mAdapter;

    /**
     * One header view per header id; a header shows nothing but what its id stands for.
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            // Room above the first row of a group, where its header is drawn.
            outRect.set(0, getHeader(parent, position).itemView.getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    private boolean hasHeader(int position) {
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            mHeaderCache.put(key, holder);
        }
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Measured again when the list's width has changed, e.g. from 0 before the first layout.
        if (header.getWidth() != width || header.isLayoutRequested()) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                header.setLayoutParams(lp);
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, lp.width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, lp.height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return holder;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos == RecyclerView.NO_POSITION) {
                continue;
            }
            // The top visible row always shows its group's header; further rows only when they
            // start a group.
            if (layoutPos == 0 || hasHeader(adapterPos)) {
                View header = getHeader(parent, adapterPos).itemView;
                int left = parent.getPaddingLeft();
                int top = getHeaderTop(parent, child, header, adapterPos, layoutPos);
                c.save();
                c.translate(left, top);
                header.draw(c);
                c.restore();
            }
        }
    }

    private int getHeaderTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        int headerHeight = header.getHeight();
        int top = (int) child.getY() - headerHeight;
        if (layoutPos == 0) {
            // Pinned: never above the top of the list.
            top = Math.max(parent.getPaddingTop(), top);
            long currentId = mAdapter.getHeaderId(adapterPos);
            int count = parent.getChildCount();
            // The next group's header, once it reaches this one, pushes it up.
            for (int i = 1; i < count; i++) {
                View next = parent.getChildAt(i);
                int nextPos = parent.getChildAdapterPosition(next);
                if (nextPos != RecyclerView.NO_POSITION && mAdapter.getHeaderId(nextPos) != currentId) {
                    int nextHeaderTop = (int) next.getY() - getHeader(parent, nextPos).itemView.getHeight();
                    if (nextHeaderTop < top + headerHeight) {
                        top = nextHeaderTop - headerHeight;
                    }
                    break;
                }
            }
        }
        return top;
    }
}
