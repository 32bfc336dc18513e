/*
 * A RecyclerView that swaps visibility with a separate empty view according to its adapter's item
 * count. It also pauses Glide image loading while a scroll is in motion, and shows an optional
 * total TextView once the list has scrolled past 25dp. setAdapter moves one shared data observer
 * from the old adapter to the new one. That observer calls checkIfEmpty when the whole data set
 * changes, when items are inserted and when items are removed. Both setAdapter and setEmptyView
 * also call checkIfEmpty, so they can be called in either order.
 */
package com.solritec.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solritec.utils.DensityUtils;

public class EmptyRecyclerView extends RecyclerView {

    private static final String TAG = "sampleuser";
    /**
     * View shown instead of this list when the adapter has zero items; while it is null,
     * checkIfEmpty changes nothing.
     */
    private CommonEmptyView emptyView;
    /**
     * Optional view that the scroll listener shows or hides by scroll offset; null skips that
     * step.
     */
    private TextView totalTv;

    public EmptyRecyclerView(Context context) {
        super(context);
        init();
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        super.addOnScrollListener(listener);
    }

    public TextView getTotalTv() {
        return totalTv;
    }

    public void setTotalTv(TextView totalTv) {
        this.totalTv = totalTv;
    }

    /**
     * Every constructor calls this once, so each instance gets exactly one of these listeners.
     */
    private void init() {
        addOnScrollListener(new OnScrollListener() {

            // Records that requests were paused, so that a later idle state resumes them only
            // after a real pause.
            boolean sIsScrolling;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

                switch (newState) {
                    case SCROLL_STATE_DRAGGING:
                    case SCROLL_STATE_SETTLING:
                        sIsScrolling = true;
                        Glide.with(getContext()).pauseRequests();
                        break;
                    case SCROLL_STATE_IDLE:
                        // An idle state with no drag or settle before it leaves Glide untouched.
                        if (sIsScrolling) {
                            Glide.with(getContext()).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                System.out.println("----computeVerticalScrollOffset>" + computeVerticalScrollOffset());

                if (totalTv != null) {
                    // The threshold is 25dp converted to pixels by DensityUtils.dip2px; offsets at
                    // or below it hide the view.
                    if (computeVerticalScrollOffset() > DensityUtils.dip2px(getContext(), 25)) {
                        totalTv.setVisibility(VISIBLE);
                    } else {
                        totalTv.setVisibility(GONE);
                    }
                }

            }
        });
    }

    /**
     * Determines whether the current adapter holds any items and swaps between rendering the
     * recycler view and empty view accordingly.
     */
    public void checkIfEmpty() {
        // Both the empty view and an adapter are required; if either is missing, neither view's
        // visibility changes.
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible =
                    getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            // This list and the empty view always get opposite visibilities, so exactly one of
            // them is shown.
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }


    private String mEmptyText = "暂无数据";

    public String getEmptyText() {
        return mEmptyText;
    }

    public void setEmptyText(String text) {
        mEmptyText = text;
    }

    /**
     * A single instance is kept so that setAdapter can unregister it from the adapter it replaces.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Log.i(TAG, "onItemRangeInserted" + itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops the old adapter's notifications from toggling visibility after
        // the swap.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // Runs once for the new adapter's current count, because registering does not send a
        // notification; a null adapter skips the check.
        checkIfEmpty();
    }

    public void setEmptyView(CommonEmptyView emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
