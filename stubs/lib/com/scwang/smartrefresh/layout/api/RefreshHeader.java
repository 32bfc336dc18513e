// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served here:
// a header view that the layout shows above its content while it is pulled down or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    @NonNull
    View getView();

    /**
     * Called on every state change of the layout.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * Called when a refresh ends.
     *
     * @return how long (ms) the header stays open to show the result
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
