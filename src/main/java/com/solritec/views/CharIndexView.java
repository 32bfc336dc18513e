/*
 * Vertical index strip of the 26 capital letters and '#', split into equal rows over the padded
 * height. A touch position is mapped to a row, which is highlighted and reported to the listener;
 * letting go clears the highlight. mCurrentIndex, shared by drawing and touch handling, is -1
 * while the strip isn't touched and the touched row otherwise, and a tinted background marks the
 * touch.
 */
package com.solritec.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.solritec.R;

/**
 * Vertical letter index A-Z and #. Touching or sliding over a letter reports it through
 * {@link OnCharIndexChangedListener#onCharIndexChanged(char)} and
 * {@link OnCharIndexChangedListener#onCharIndexSelected(String)}; letting go reports null as the
 * selected text.
 */
public class CharIndexView extends View {

    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    public interface OnCharIndexChangedListener {
        void onCharIndexChanged(char currentIndex);

        void onCharIndexSelected(String currentIndex);
    }

    private OnCharIndexChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor;
    private int mSelectedTextColor;
    private int mTouchedBgColor;
    private float mMaxTextSize;
    private int mCurrentIndex = -1;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextColor = Color.parseColor("#666666");
        mSelectedTextColor = ContextCompat.getColor(context, R.color.theme_color);
        mTouchedBgColor = Color.parseColor("#22000000");
        // Upper bound for the letter size, 12sp in pixels; short rows shrink the letters below it
        // in onDraw.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is 24dp plus horizontal padding unless the parent's spec says otherwise; height
        // takes whatever the parent offers, since the rows are sized from it.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float getRowHeight() {
        // E.g. 540 px of padded height gives 540 / 27 = 20 px per row.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) CHARS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentIndex != -1) {
            canvas.drawColor(mTouchedBgColor);
        }
        float rowHeight = getRowHeight();
        // Letters fill 80% of a row up to the 12sp cap: a 20 px row gives 16 px text when 12sp is
        // larger than that.
        mPaint.setTextSize(Math.min(rowHeight * 0.8f, mMaxTextSize));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < CHARS.length; i++) {
            mPaint.setColor(i == mCurrentIndex ? mSelectedTextColor : mTextColor);
            float centerY = getPaddingTop() + rowHeight * i + rowHeight / 2f;
            // ascent is negative, so shifting by half of ascent plus descent puts the glyph's
            // vertical middle on the row centre.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(String.valueOf(CHARS[i]), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px rows and no padding, y = 45 gives row 2, 'C'; a y above or below the
                // strip is clamped to 'A' or '#'.
                int index = (int) ((event.getY() - getPaddingTop()) / getRowHeight());
                index = Math.max(0, Math.min(CHARS.length - 1, index));
                // Listeners hear only row changes, so sliding within one letter doesn't repeat the
                // callbacks; both callbacks get the same letter.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mListener != null) {
                        mListener.onCharIndexChanged(CHARS[index]);
                        mListener.onCharIndexSelected(String.valueOf(CHARS[index]));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release passes null to onCharIndexSelected only; onCharIndexChanged gets no
                // call.
                mCurrentIndex = -1;
                if (mListener != null) {
                    mListener.onCharIndexSelected(null);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
