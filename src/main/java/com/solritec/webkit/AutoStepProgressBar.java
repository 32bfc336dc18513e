/*
 * A ProgressBar that fakes load progress in two eased steps and only fills when told to stop.
 * start builds an ObjectAnimator on the "progress" property. When that animator ends normally,
 * onAnimationEnd chains a slower second animator that stops short of the max and holds there. stop
 * and stopImmediately both cancel the live animator through stopProgressAnimation, then either
 * show the full bar and post a delayed hide or hide at once. While mProgressAnimator is non-null a
 * run is active, so start is ignored until a stop or detach clears it.
 */
package com.solritec.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 步进式的进度条, 先缓慢的到达数值A, 然后缓慢的从数值A到达数值B,
 * 直到调用stop时才会到达<code>MAX</code>.
 */
public class AutoStepProgressBar extends ProgressBar implements Animator.AnimatorListener, ILoading {

    /**
     * Values are thousandths of getMax(), so the steps keep their share of the bar whatever its max.
     */
    private static final int FIRST_STEP_MAX_VAL = 800;
    private static final int FIRST_STEP_DURATION = 4 * 1000;

    /**
     * Example: with a max of 1000 the bar goes from 0 to 800 over 4 s, then from 800 to 980 over
     * 6 s, and waits there until stop.
     */
    private static final int SECOND_STEP_MAX_VAL = 980;
    private static final int SECOND_STEP_DURATION = 6 * 1000;

    private static final int HIDE_DELAY = 100; // milliseconds

    private ValueAnimator mProgressAnimator;
    private boolean mIsStop = false;

    /**
     * Posted by stop and removed by start and stopProgressAnimation, so a late hide cannot blank a
     * newly started bar.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress(0);
            setVisibility(View.GONE);
        }
    };

    public AutoStepProgressBar(Context context) {
        this(context, null);
    }

    public AutoStepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStepProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {
        // Stays non-null while the second step runs or holds at its end, so repeated starts during
        // one load do nothing.
        if (mProgressAnimator == null) {
            removeCallbacks(mHideRunnable);
            setVisibility(View.VISIBLE);
            setProgress(0);
            // Integer math: with the default max of 100 this targets 100 * 800 / 1000 = 80.
            mProgressAnimator = ObjectAnimator.ofInt(this, "progress", 0, getMax() * FIRST_STEP_MAX_VAL / 1000);
            mProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mProgressAnimator.setDuration(FIRST_STEP_DURATION);
            mProgressAnimator.addListener(this);
            mProgressAnimator.start();
            mIsStop = false;
        }
    }

    /**
     * 完成进度条并且在短暂的延时后自动隐藏.
     */
    @Override
    public void stop() {
        stop(getMax());
    }

    /**
     * 完成进度条并且在短暂的延时后自动隐藏.
     */
    public void stop(int progress) {
        stopProgressAnimation();
        setProgress(progress);
        postDelayed(mHideRunnable, HIDE_DELAY);
    }

    /**
     * 不经过延时处理直接将进度条取消并隐藏.
     */
    @Override
    public void stopImmediately() {
        stopProgressAnimation();
        setProgress(0);
        setVisibility(View.GONE);
    }

    private void stopProgressAnimation() {
        removeCallbacks(mHideRunnable);
        if (mProgressAnimator != null) {
            // Listeners go first because cancelling a running animator also reports
            // onAnimationEnd, which would otherwise chain the second step.
            mProgressAnimator.removeAllListeners();
            mProgressAnimator.cancel();
            mProgressAnimator = null;
            if (!mIsStop) {
                mIsStop = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopProgressAnimation();
        super.onDetachedFromWindow();
    }

    //-------------------------------------------------
    // Animation listener
    //-------------------------------------------------

    /* 动画开始. */
    @Override
    public void onAnimationStart(Animator animator) {
    }

    /* 动画正常结束. */
    @Override
    public void onAnimationEnd(Animator animator) {
        // The second animator gets no listener, so when it finishes nothing follows and the bar
        // waits at the second value.
        mProgressAnimator.removeAllListeners();
        mProgressAnimator = ObjectAnimator.ofInt(this, "progress", getMax() * FIRST_STEP_MAX_VAL / 1000, getMax() * SECOND_STEP_MAX_VAL / 1000);
        mProgressAnimator.setDuration(SECOND_STEP_DURATION);
        mProgressAnimator.start();
    }

    /* 动画取消. */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /* 动画重复. */
    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
