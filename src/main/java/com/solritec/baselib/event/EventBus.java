/*
 * One process-wide Rx subject carries every Event; post pushes an event into it, and toObservable
 * filters the stream by class.
 */
package com.solritec.baselib.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于Rx的事件总线：post发送事件，toObservable按事件类型订阅
 */
public class EventBus {

    private static volatile EventBus sDefault;

    /**
     * PublishSubject replays nothing, so subscribers see only later events; toSerialized lets post
     * be called from several threads at once.
     */
    private final Subject<Event> mBus = PublishSubject.<Event>create().toSerialized();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * 发送事件，只有当前已订阅该类型的观察者会收到
     */
    public void post(Event event) {
        mBus.onNext(event);
    }

    /**
     * 订阅某一类型的事件
     */
    public <E extends Event> Observable<E> toObservable(Class<E> eventType) {
        // ofType passes on instances of the class and of its subclasses, already cast to E.
        return mBus.ofType(eventType);
    }
}
