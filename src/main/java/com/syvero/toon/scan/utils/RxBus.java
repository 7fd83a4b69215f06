/*
 * Process-wide event bus kept in a lazily created singleton; every send goes to one shared
 * subject, and each subscriber sees only events of the type it asked for.
 */
package com.syvero.toon.scan.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 进程内的事件总线：send发出的事件，按类型投递给toObservable的订阅者
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * The serialized wrapper lets send be called from several threads without onNext calls
     * overlapping.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    /**
     * 只收到订阅之后发出的、类型为eventType的事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
