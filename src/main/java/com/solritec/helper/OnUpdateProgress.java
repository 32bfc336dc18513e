/*
 * Callback contract for reporting download progress, completion and failure.
 */
package com.solritec.helper;

public interface OnUpdateProgress {

    void updateProgress(float progress);

    void updateDone();

    void error(Throwable e);
}
