/*
 * Immutable event for one download's progress: the download's URL, a percentage and a completion
 * flag. All values are fixed at construction and exposed only through getters.
 */
package com.solritec.helper.event;

import com.solritec.baselib.event.Event;

/**
 * 文件下载进度
 */
public class DownloadProgress implements Event {

    private String url;
    /**
     * 百分比
     */
    private int progress;
    private boolean done;

    public DownloadProgress(String url, int progress, boolean done) {
        this.url = url;
        this.progress = progress;
        this.done = done;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDone() {
        return done;
    }
}
