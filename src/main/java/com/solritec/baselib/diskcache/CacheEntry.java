/*
 * Immutable pair of a cache key and its file, both set once in the constructor and exposed by
 * getters.
 */
package com.solritec.baselib.diskcache;

import java.io.File;

/**
 * {@link DiskCache}中的一条缓存：key及其对应的文件
 */
public class CacheEntry {

    private final String key;
    private final File file;

    public CacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
