/*
 * One bus for the whole process: send passes an event to every subscriber whose observable was
 * made for its class or a supertype, since ofType filters with instance checks.
 */
package base.view.activity;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus of the auth module: send posts an event to whoever listens for its type.
 */
public class CSTAuthModuleRxBus {

    private static final CSTAuthModuleRxBus BUS = new CSTAuthModuleRxBus();

    /**
     * Serialized so several threads can call send at once; a PublishSubject keeps nothing, so
     * events sent before subscribing are lost.
     */
    private final Subject<Object, Object> mSubject = new SerializedSubject<>(PublishSubject.create());

    public static CSTAuthModuleRxBus getInstance() {
        return BUS;
    }

    public void send(Object event) {
        mSubject.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return mSubject.ofType(type);
    }
}
