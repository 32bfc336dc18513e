/*
 * Hands out one shared, default-configured Gson instance, which is thread-safe, instead of
 * building a new one per call.
 */
package com.solritec.baselib.utils;

import com.google.gson.Gson;

/**
 * 共用的Gson实例（默认配置）
 */
public class GsonFactory {

    private static final Gson DEFAULT = new Gson();

    public static Gson getDefault() {
        return DEFAULT;
    }
}
