package com.syvero.toonpro.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * RxBus
 *
 * (1)在某个类里（如Activity）需要订阅rxbus事件，需要这么写：
 * Subscription mSubcribleTest = null;
 * 在onCreate(),或其他合适的生命周期进行订阅。
 * 比如：
 * protected void onCreate(Bundle savedInstanState){
 * ...
 * mSubcribleTest=rxBus.toObservable(TestClass.class).subscribe((event) -> { doSomeThing()} );
 * ...
 * }
 * 在相应的生命周期地方取消订阅。比如：
 * @Override
 * protected void onDestroy() {
 * ...
 * if (mSubcribleTest!= null && !mSubcribleTest.isUnsubscribed()) {
 *      mSubcribleTest.unsubscribe();
 *  }
 *  ...
 *  }
 *
 *(2) 在对应的发送地补发送对应事件，完成操作。
 */
public class Rxbus {

    /**
     * volatile so double-checked locking never exposes a partly built instance.
     */
    private static volatile Rxbus mRxBusInstance;

    // 主题
    private final Subject<Object, Object> mBus;

    // PublishSubject只会把在订阅发生的时间点之后来自原始Observable的数据发射给观察者（不包括订阅点的位置）。
    private Rxbus() {
        // SerializedSubject keeps onNext calls from several threads in order; subscribers only get
        // events sent after they subscribe.
        mBus = new SerializedSubject<>(PublishSubject.create());
    }

    public static Rxbus getInstance(){
        if (mRxBusInstance == null){
            synchronized (Rxbus.class){
                if (mRxBusInstance == null){
                    mRxBusInstance = new Rxbus();
                }
            }
        }
        return mRxBusInstance;
    }

    /**
     * 发送一个事件，订阅了与该事件类型相符的toObservable的地方会收到此事件
     * @param o 事件类型（Object类型，任意类型都可以发送）
     */
    public synchronized void send(Object o) {
        mBus.onNext(o);
    }

    /**
     * 根据传递的eventType类型返回特定类型的Observable
     * @param eventType String.class和Integer.class等
     * @param <T>
     * @return
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters by instanceof, so subscribing to a supertype also gets events of its
        // subclasses.
        return mBus.ofType(eventType);
    }

}
