/*
 * Stores and reads string values as UTF-8 text files under one directory, one file per key. Both
 * public methods are synchronized on the instance, so a read never overlaps a write through the
 * same manager. Both resolve the file through getCacheFile, which creates the directory on demand.
 */
package com.solritec.baselib.cache;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 以key保存字符串数据的文件缓存，每个key一个文件
 */
public class CacheManager {

    private final File mCacheDir;

    public CacheManager(File cacheDir) {
        this.mCacheDir = cacheDir;
    }

    /**
     * 同步写入缓存，覆盖同key的旧数据
     */
    public synchronized void setCacheDataSync(String key, String data) {
        File file = getCacheFile(key);
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(data);
        } catch (IOException e) {
            // Removes a partly written file so that a later read returns null instead of truncated
            // data.
            file.delete();
        }
    }

    /**
     * 同步读取缓存，没有时返回null
     */
    public synchronized String getCacheDataSync(String key) {
        File file = getCacheFile(key);
        if (!file.exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    private File getCacheFile(String key) {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        try {
            // URL-encoding turns any key into a single file name, e.g. "a/b c" becomes "a%2Fb+c",
            // so slashes never create subdirectories.
            return new File(mCacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
