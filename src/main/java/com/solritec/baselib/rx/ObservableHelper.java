/*
 * Two factories that wrap a blocking OkHttp call or a Retrofit Call into a cold Observable, which
 * runs the request on the subscribing thread and emits at most one response.
 */
package com.solritec.baselib.rx;

import java.io.IOException;

import io.reactivex.Observable;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.HttpException;

/**
 * 把同步的网络调用包装成Observable：订阅时执行，发出响应后结束；非2xx响应作为错误发出，取消订阅时取消调用
 */
public class ObservableHelper {

    public static Observable<Response> create(final OkHttpRxCall rxCall) {
        return Observable.create(emitter -> {
            // Disposing the subscription cancels the in-flight call, which makes execute fail with
            // an IOException that tryOnError then drops.
            emitter.setCancellable(rxCall::cancel);
            Response response;
            try {
                response = rxCall.execute();
            } catch (IOException e) {
                // tryOnError drops the error when the downstream is already disposed, instead of
                // reporting it as undeliverable.
                emitter.tryOnError(e);
                return;
            }
            if (!response.isSuccessful()) {
                // Closes the failed response's body because nothing downstream receives it;
                // successful responses stay open, and the subscriber must read and close them.
                response.close();
                emitter.tryOnError(new IOException("HTTP " + response.code() + " " + response.message()));
                return;
            }
            emitter.onNext(response);
            emitter.onComplete();
        });
    }

    public static <T> Observable<retrofit2.Response<T>> create(final Call<T> originalCall) {
        return Observable.create(emitter -> {
            // A Retrofit Call can be executed only once, so each subscription runs a fresh clone
            // and the Observable can be subscribed repeatedly.
            Call<T> call = originalCall.clone();
            emitter.setCancellable(call::cancel);
            retrofit2.Response<T> response;
            try {
                response = call.execute();
            } catch (IOException e) {
                emitter.tryOnError(e);
                return;
            }
            if (!response.isSuccessful()) {
                emitter.tryOnError(new HttpException(response));
                return;
            }
            emitter.onNext(response);
            emitter.onComplete();
        });
    }
}
