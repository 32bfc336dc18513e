/*
 * Page indicator drawing one 6dp dot per page, with the current page stretched to a 16dp dash,
 * centred in the view. Attaching a ViewPager registers for page selections and adapter swaps; the
 * adapter's data-set observer re-reads the current item and re-measures when the page count
 * changes. mCurrentItem, mAdapter and mViewPager are shared between these listeners and drawing.
 */
package com.solritec.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Page indicator in dots and a dash: one dot per page, the current page drawn as a longer dash.
 * It follows the pager's page changes and its adapter's item count.
 */
public class MorseIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    /**
     * Index of the page drawn as a dash; an index outside 0..count-1 draws only dots.
     */
    private int mCurrentItem;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDotSize;
    private final float mDashWidth;
    private final float mSpacing;
    private int mSelectedColor = Color.WHITE;
    private int mNormalColor = Color.parseColor("#80FFFFFF");

    /**
     * Width depends on the page count, so a data change needs requestLayout as well as a redraw.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mViewPager != null) {
                mCurrentItem = mViewPager.getCurrentItem();
            }
            requestLayout();
            invalidate();
        }
    };

    public MorseIndicator(Context context) {
        this(context, null);
    }

    public MorseIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MorseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDotSize = dp(6);
        mDashWidth = dp(16);
        mSpacing = dp(6);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * viewPager must not be null; a previous pager stops sending page changes to this view.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mViewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                setAdapter(newAdapter);
            }
        });
        // Picks up the adapter the pager already has, since the adapter listener reports only
        // later changes.
        setAdapter(viewPager.getAdapter());
    }

    private void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Called directly so the current item and size are synced at once, even with a null
        // adapter.
        mObserver.onChanged();
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private float getContentWidth(int count) {
        // One dash plus a dot and a gap for each further page; at density 1 with four pages: 16 +
        // 3×6 + 3×6 = 52 px.
        return count <= 0 ? 0 : mDashWidth + (count - 1) * mDotSize + (count - 1) * mSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(getContentWidth(getCount())) + getPaddingLeft() + getPaddingRight();
        // The height fits one dot; the dash has the same height.
        int height = (int) Math.ceil(mDotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        // Centres the run of shapes in the padded area; left and top move into the padding when
        // the view is smaller than its content.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - getContentWidth(count)) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mDotSize) / 2f;
        // A corner radius of half the dot size makes the dots round and the dash's ends
        // semicircular.
        float radius = mDotSize / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == mCurrentItem;
            float width = selected ? mDashWidth : mDotSize;
            mPaint.setColor(selected ? mSelectedColor : mNormalColor);
            mRect.set(left, top, left + width, top + mDotSize);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            left += width + mSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentItem = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
