/*
 * On each global layout, compares the bottom of the visible window with the root view's height.
 * When the gap is more than a quarter of the root, the content child is shrunk to end at the
 * visible bottom; otherwise it gets back the height recorded on the first layout. assistActivity
 * must be called after setContentView, because it reads the first child of the content frame.
 */
package com.solritec.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 透明状态栏（全屏布局）下adjustResize不生效，键盘弹出时手动把内容区的高度缩到可见区域
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mFrameLayoutParams;
    private int mUsableHeightPrevious;
    private int mContentHeight;
    private boolean mIsFirst = true;

    public static void assistActivity(Activity activity) {
        // The instance is kept alive only by the layout listener it registers.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mFrameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mIsFirst) {
                    mContentHeight = mChildOfContent.getHeight();
                    mIsFirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // requestLayout triggers another global layout; this check skips repeated work while the
        // visible bottom stays the same. mUsableHeightPrevious starts at 0, so the first pass
        // always sets a height.
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: with a root of 2000 px and a visible bottom of 1200 px, the 800 px gap is
            // larger than 500, so the content becomes 1200 px tall.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出：内容区只占键盘以上的部分
                mFrameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起：恢复原高度
                mFrameLayoutParams.height = mContentHeight;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 窗口可见区域的底部位置，即内容可用的高度（含状态栏）
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
