/*
 * Single shared factory that builds Retrofit interface proxies and caches them by interface class.
 * Every lookup first runs checkBaseUrl, which rebuilds the Retrofit instance and drops all cached
 * proxies whenever the static BASE_URL no longer matches the URL it was built with. A change to
 * BASE_URL at runtime therefore takes effect on the next lookup. forService then creates and
 * stores any missing proxy through that Retrofit.
 */
package com.solritec.baselib.network.service;

import com.solritec.baselib.network.HttpClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建并缓存Retrofit接口实例
 */
public class ServiceFactory {

    /**
     * 服务端地址，可用系统属性 ralvaro.baseUrl 指定
     */
    public static String BASE_URL = System.getProperty("ralvaro.baseUrl", "http://127.0.0.1:8080/");

    private static volatile ServiceFactory sInstance;

    /**
     * Plain HashMap, guarded by the synchronized lookup methods.
     */
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    private Retrofit mRetrofit;

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        if (sInstance == null) {
            synchronized (ServiceFactory.class) {
                if (sInstance == null) {
                    sInstance = new ServiceFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * 已创建的接口实例，没有时返回null
     */
    public synchronized <S> S getService(Class<S> serviceClass) {
        checkBaseUrl();
        return serviceClass.cast(mServices.get(serviceClass));
    }

    /**
     * 创建接口实例并缓存，已有时直接返回
     */
    public synchronized <S> S forService(Class<S> serviceClass) {
        // Besides the lookup, this also makes sure mRetrofit exists and matches BASE_URL before
        // the create call below.
        S service = getService(serviceClass);
        if (service == null) {
            service = mRetrofit.create(serviceClass);
            mServices.put(serviceClass, service);
        }
        return service;
    }

    public UserService userService() {
        return forService(UserService.class);
    }

    /**
     * BASE_URL改变后，之前创建的实例都作废
     */
    private void checkBaseUrl() {
        // Compares the text of the built base URL with BASE_URL, so any change to the string
        // triggers a rebuild.
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(BASE_URL)) {
            mServices.clear();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(HttpClient.defaultOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }
}
