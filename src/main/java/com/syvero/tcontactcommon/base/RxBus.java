/*
 * One shared bus for the whole process, created when the class loads.
 */
package com.syvero.tcontactcommon.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus of the contact modules: send posts an event, toObservable gives the events of one
 * type.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so send can be called from several threads; a publish subject gives subscribers
     * only the events sent after they subscribe.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    /**
     * ofType passes events that are instances of the class, subclasses included.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
