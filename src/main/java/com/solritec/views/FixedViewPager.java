/*
 * A ViewPager that can force a fixed aspect ratio read from the FixedLayout attributes demoWidth,
 * demoHeight and standard. onMeasure first takes the default size. When both demo values are set,
 * it rebuilds exact specs: standard 0 keeps the width and derives the height, and standard 1 keeps
 * the height and derives the width. reMeasure changes these values at runtime and requests a new
 * layout. dispatchTouchEvent reports finger down/move and up/cancel to two empty hooks that
 * subclasses can override.
 */
package com.solritec.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solritec.R;

public class FixedViewPager extends ViewPager {

    /**
     * -1 means unset; the ratio applies only when both demo values differ from -1.
     */
    private int mDemoHeight = -1;
    private int mDemoWidth = -1;
    private int mStandard = 0;//0以宽度为标准，1以高度为标准

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedLayout);
        if (a != null) {
            mDemoHeight = a.getInteger(R.styleable.FixedLayout_demoHeight, -1);
            mDemoWidth = a.getInteger(R.styleable.FixedLayout_demoWidth, -1);
            mStandard = a.getInteger(R.styleable.FixedLayout_standard, 0);
            a.recycle();
        }
    }

    public FixedViewPager(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Setting the default size first lets getMeasuredWidth/getMeasuredHeight below return it
        // as the base.
        setMeasuredDimension(width, height);

        if (mDemoWidth == -1 || mDemoHeight == -1) {
            //如果不需要设置固定宽高比则什么都不做
        } else {
            if (mStandard == 0) {//以宽度为标准重新计算高度
                int w = getMeasuredWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                // Multiplies before dividing; e.g. w=1080 with demo 16:9 gives 1080*9/16 = 607,
                // with integer division truncating 607.5.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(w * mDemoHeight / mDemoWidth, MeasureSpec.EXACTLY);
            } else if (mStandard == 1) {//以高度为标准重新计算宽度
                int h = getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(h * mDemoWidth / mDemoHeight, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重新设置参数
     */
    public void reMeasure(int demoWidth, int demoHeight, int standard) {
        mDemoWidth = demoWidth;
        mDemoHeight = demoHeight;
        mStandard = standard;
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Compares the raw getAction value, so actions that carry pointer-index bits reach neither
        // hook.
        switch(ev.getAction()){
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onFingerDetach();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                onFingerAttach();
                break;
        }
        // The hooks only observe; every event is still passed on to the ViewPager.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Called before the ViewPager handles down and move events.
     */
    protected void onFingerAttach() {
    }

    protected void onFingerDetach() {
    }
}
