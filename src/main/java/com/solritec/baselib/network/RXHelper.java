/*
 * Runs Rx pipelines on the io scheduler, delivers results on the main thread, and keeps every
 * subscription in one CompositeDisposable so a screen can cancel all of them with a single
 * unsubscribeEvent call. execute also inspects the server's response code and routes session codes
 * through the EventBus as RequestErrorEvent. executeBkgTask passes results through without
 * checking them, and observeEvent subscribes to EventBus events on a chosen scheduler.
 */
package com.solritec.baselib.network;

import com.solritec.baselib.event.Event;
import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.baselib.network.httpbean.TaskException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 执行请求、后台任务和事件订阅，持有它们的订阅，{@link #unsubscribeEvent()}时全部取消
 */
public class RXHelper {

    /**
     * 未登录（没有令牌）
     */
    public static final int CODE_NO_TOKEN = 2;
    /**
     * 令牌过期，msg中带有新令牌
     */
    public static final int CODE_TOKEN_EXPIRED = 3;
    /**
     * 令牌无效
     */
    public static final int CODE_TOKEN_INVALID = 4;
    /**
     * 登录已失效（在别处登录等）
     */
    public static final int CODE_SESSION_END = 4006;

    /**
     * Grows with each call until it is cleared.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * 在io线程请求，在主线程回调。
     * code为0时交给onNext；令牌相关的code（2、3、4、4006）发送{@link RequestErrorEvent}，
     * 带上本次请求和回调，由订阅者统一处理（如令牌过期时重新执行）；其余code以{@link TaskException}交给onError。
     * 网络等异常直接交给onError。
     */
    public <T> void execute(Observable<TResponse<T>> observable, Consumer<? super TResponse<T>> onNext,
                            Consumer<? super Throwable> onError) {
        mDisposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> dispatch(observable, response, onNext, onError), onError));
    }

    /**
     * Routes by code: 0 calls onNext, 3 posts an event carrying the token-expired message, and 500
     * becomes a TaskException(500, msg) passed to onError. An exception thrown here or by onNext
     * makes RxJava's lambda observer dispose the subscription and hand the exception to onError.
     */
    @SuppressWarnings("unchecked")
    private <T> void dispatch(Observable<TResponse<T>> observable, TResponse<T> response,
                              Consumer<? super TResponse<T>> onNext, Consumer<? super Throwable> onError) throws Exception {
        if (response.code == TResponse.SUCCESS) {
            onNext.accept(response);
        } else if (isSessionError(response.code)) {
            // Passing the original observable rather than the scheduled chain lets a handler
            // subscribe to it again, repeating the same request with the same callbacks.
            EventBus.getDefault().post(new RequestErrorEvent<T>(response.code, response.msg, observable, onNext,
                    (Consumer<Throwable>) onError));
        } else {
            onError.accept(new TaskException(response.code, response.msg));
        }
    }

    /**
     * Matches exactly the four session codes 2, 3, 4 and 4006; every other non-zero code is
     * treated as an ordinary task error.
     */
    private static boolean isSessionError(int code) {
        return code == CODE_NO_TOKEN || code == CODE_TOKEN_EXPIRED || code == CODE_TOKEN_INVALID
                || code == CODE_SESSION_END;
    }

    /**
     * 在io线程执行任务，在主线程回调，不检查返回内容
     */
    public <T> void executeBkgTask(Observable<T> observable, Consumer<? super T> onNext,
                                   Consumer<? super Throwable> onError) {
        mDisposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    /**
     * 订阅{@link EventBus}上某一类型的事件，在scheduler上回调
     */
    public <E extends Event> Disposable observeEvent(Class<E> eClass, Consumer<? super E> consumer, Scheduler scheduler) {
        // The disposable is both stored for unsubscribeEvent and returned, so a caller can also
        // cancel this one subscription early.
        Disposable disposable = EventBus.getDefault().toObservable(eClass)
                .observeOn(scheduler)
                .subscribe(consumer);
        mDisposables.add(disposable);
        return disposable;
    }

    /**
     * 取消所有请求、任务和事件订阅，之后仍可继续使用
     */
    public void unsubscribeEvent() {
        // clear disposes each held subscription and empties the container; dispose would instead
        // reject every later add.
        mDisposables.clear();
    }
}
