package com.solritec.webkit;

import android.view.View;

/**
 * view is the WebView itself. The over-scroll deltas are those passed to the latest overScrollBy
 * call.
 */
public interface OnScrollChangedListener {
    // Callback invoked when onScrollChanged(int, int, int, int) is invoked.
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);

    // Callback invoked when onOverScrolled(int, int, boolean, boolean) is invoked.
    void onOverScrolled(View view, int deltaX, int deltaY, boolean clampedX, boolean clampedY);
}
