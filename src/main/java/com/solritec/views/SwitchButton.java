/*
 * Toggle drawn entirely in onDraw: a pill-shaped track filling the padded area, in the theme
 * colour when checked and grey when not, and a white thumb inset 2dp at the right end when checked
 * and the left end otherwise. CompoundButton handles the tap and calls setChecked, which redraws.
 */
package com.solritec.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.solritec.R;

/**
 * On/off switch: a rounded track with a round thumb, at the right and in the theme colour when
 * checked, at the left and grey when not. A tap toggles it (CompoundButton).
 */
public class SwitchButton extends CompoundButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCheckedColor;
    private int mUncheckedColor;
    private int mThumbColor = Color.WHITE;
    private float mThumbMargin;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCheckedColor = ContextCompat.getColor(context, R.color.theme_color);
        mUncheckedColor = ContextCompat.getColor(context, R.color.grey_e5e5e5);
        mThumbMargin = dp(2);
        setClickable(true);
        // Removes CompoundButton's default check graphic so only the drawn track and thumb show.
        setButtonDrawable(null);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default 50×30dp plus padding, unless the parent's measure spec overrides it.
        int width = (int) dp(50) + getPaddingLeft() + getPaddingRight();
        int height = (int) dp(30) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Needed so a checked-state change, from a tap or from code, repaints the track and thumb.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw isn't called, so CompoundButton's text isn't painted; the view background
        // still is.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float radius = height / 2f;

        mPaint.setColor(isChecked() ? mCheckedColor : mUncheckedColor);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float thumbRadius = radius - mThumbMargin;
        // At density 1, a 50×30 px track gives radius 15 and a thumb radius of 13, centred 15 px
        // in from either end.
        float cx = isChecked() ? right - radius : left + radius;
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }
}
