/*
 * Key-addressed disk cache with a capacity and a current size. Entries are read with getEntry and
 * written through beginEdit, which is ended by commitEdit or abortEdit.
 */
package com.solritec.baselib.diskcache;

import java.io.File;
import java.io.IOException;

public interface DiskCache {

    void open() throws IOException;

    void flush() throws IOException;

    void close() throws IOException;

    File getDirectory();

    long getCapacity();

    long getSize();

    void abortEdit(String key);

    void abortEdit(CacheEntry cacheEntry);

    void clear() throws IOException;

    CacheEntry getEntry(String key) throws IOException;

    CacheEntry beginEdit(String key) throws IOException;

    boolean has(String key);

    void commitEdit(CacheEntry cacheEntry) throws IOException;

    boolean delete(String key) throws IOException;
}
