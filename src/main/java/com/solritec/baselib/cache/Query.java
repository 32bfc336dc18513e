/*
 * Binds a CacheManager to one key; querySync reads the stored string for that key and returns it
 * cast unchecked to T, or null when there is no cache file or the read fails.
 */
package com.solritec.baselib.cache;

/**
 * 一次缓存查询
 */
public class Query<T> {

    private final CacheManager mCacheManager;
    private final String mKey;

    public Query(CacheManager cacheManager, String key) {
        this.mCacheManager = cacheManager;
        this.mKey = key;
    }

    /**
     * 同步查询，没有缓存时返回null
     */
    @SuppressWarnings("unchecked")
    public T querySync() {
        return (T) mCacheManager.getCacheDataSync(mKey);
    }
}
