/*
 * Registers a global layout listener on the decor view and compares each visible frame height with
 * a stored baseline, then calls keyBoardShow or keyBoardHide with the size of the change.
 * setListener stores the listener right after registering, and nothing unregisters it.
 */
package com.solritec.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起（根据窗口可见高度的变化）
 */
public class SoftKeyBoardListener {

    /**
     * 可见高度变化超过该值（px）才认为是键盘
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View mRootView;
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.mListener = listener;
    }

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only sets the baseline; no callback fires for it.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: a baseline of 1800 that drops to 1000 calls keyBoardShow(800) and sets
                // the baseline to 1000; going back to 1800 calls keyBoardHide(800). Changes of 200
                // px or less fire nothing and leave the baseline unchanged, so later changes are
                // still measured from the older value.
                if (mRootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    // 可见区域变小：键盘弹出
                    if (mListener != null) {
                        mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    // 可见区域变大：键盘收起
                    if (mListener != null) {
                        mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }
}
