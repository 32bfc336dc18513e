/*
 * Event that carries a failed request's error code and message. It can also hold the request's
 * Observable and its onNext and onError consumers, so a receiver of the event can reach the
 * original stream and its callbacks.
 */
package com.solritec.baselib.network;

import com.solritec.baselib.event.Event;
import com.solritec.baselib.network.httpbean.TResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class RequestErrorEvent<T> implements Event {
    private int errorCode;
    private String msg;

    private Observable<TResponse<T>> observable;
    private Consumer<TResponse<? super T>> onNext;
    private Consumer<Throwable> onError;

    /**
     * Accepts raw Observable and Consumer types, so their generic types are not checked when the
     * event is built.
     */
    public RequestErrorEvent(int errorCode, String msg, Observable observable, Consumer onNext, Consumer<Throwable> onError) {
        this.errorCode = errorCode;
        this.msg = msg;
        this.observable = observable;
        this.onNext = onNext;
        this.onError = onError;
    }

    /**
     * The shorter constructors leave the message and/or the observable and both consumers null, so
     * getters on such events return null.
     */
    public RequestErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public RequestErrorEvent(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public Observable<TResponse<T>> getObservable() {
        return observable;
    }

    public Consumer<TResponse<? super T>> getOnNext() {
        return onNext;
    }

    public Consumer<Throwable> getOnError() {
        return onError;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
