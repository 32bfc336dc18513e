/*
 * Lazily creates one shared CacheManager whose directory is the "data" subdirectory that
 * FileHelper returns for the application context; double-checked locking on the volatile field
 * ensures only one is built.
 */
package com.solritec.baselib.cache;

import com.solritec.app.CommonApplication;
import com.solritec.baselib.utils.FileHelper;

public class CacheManagerFactory {

    private static volatile CacheManager sDefault;

    /**
     * 默认缓存，位于应用缓存目录的data子目录
     */
    public static CacheManager getDefault() {
        if (sDefault == null) {
            synchronized (CacheManagerFactory.class) {
                if (sDefault == null) {
                    sDefault = new CacheManager(FileHelper.getDiskCacheDir(CommonApplication.getInstances(), "data"));
                }
            }
        }
        return sDefault;
    }
}
