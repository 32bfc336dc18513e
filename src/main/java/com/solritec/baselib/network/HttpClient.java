/*
 * Lazily builds the single OkHttpClient used for requests, with 30-second connect, read and write
 * timeouts and the signing interceptor applied to every call.
 */
package com.solritec.baselib.network;

import com.solritec.app.CommonApplication;
import com.solritec.baselib.network.interceptor.RequestSignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局共用的OkHttpClient，所有请求都经过{@link RequestSignInterceptor}加公共头与参数加密
 */
public class HttpClient {

    private static final long TIMEOUT_SECONDS = 30;

    private static OkHttpClient sOkHttpClient;

    /**
     * Synchronized on the class, so the client and the interceptor's static context are set up
     * only once, on the first call.
     */
    public static synchronized OkHttpClient defaultOkHttpClient() {
        if (sOkHttpClient == null) {
            // 拦截器从这里取设备号和登录令牌
            RequestSignInterceptor.mConx = CommonApplication.getInstances();
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new RequestSignInterceptor())
                    .build();
        }
        return sOkHttpClient;
    }
}
