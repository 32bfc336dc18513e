/*
 * Holds an OkHttp client and request, runs the request synchronously on demand, and remembers the
 * latest call so that cancel can stop it from another thread.
 */
package com.solritec.baselib.rx;

import com.solritec.baselib.network.HttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个OkHttp请求，由{@link ObservableHelper#create(OkHttpRxCall)}在订阅时执行
 */
public class OkHttpRxCall {

    private final OkHttpClient mClient;
    private final Request mRequest;
    /**
     * Volatile because cancel usually runs on a different thread from execute; null until the
     * first execute.
     */
    private volatile Call mCall;

    /**
     * 使用默认的OkHttpClient
     */
    public OkHttpRxCall(Request request) {
        this(HttpClient.defaultOkHttpClient(), request);
    }

    public OkHttpRxCall(OkHttpClient client, Request request) {
        this.mClient = client;
        this.mRequest = request;
    }

    /**
     * 同步执行请求，每次执行都是新的调用
     */
    public Response execute() throws IOException {
        // An OkHttp Call runs only once, so each execute creates a new one and overwrites the
        // reference; cancel then affects only the latest call.
        mCall = mClient.newCall(mRequest);
        return mCall.execute();
    }

    public void cancel() {
        // The local copy avoids reading the field twice while execute may be replacing it.
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }
}
