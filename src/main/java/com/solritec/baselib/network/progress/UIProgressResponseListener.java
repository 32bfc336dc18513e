/*
 * Moves download progress from the caller's thread to the main thread: onResponseProgress posts
 * each update to a main-looper Handler, which later calls the subclass's onUIResponseProgress with
 * the same values.
 */
package com.solritec.baselib.network.progress;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度回调：下载线程调用{@link #onResponseProgress}，子类在主线程的{@link #onUIResponseProgress}中收到
 */
public abstract class UIProgressResponseListener {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        // Posts run in call order on the main looper, so progress updates arrive in sequence, and
        // the final done=true update comes after the earlier ones.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesRead, contentLength, done);
            }
        });
    }

    /**
     * 主线程回调
     *
     * @param currentBytes  已下载的字节数
     * @param contentLength 总字节数
     * @param done          是否下载完成
     */
    public abstract void onUIResponseProgress(long currentBytes, long contentLength, boolean done);
}
