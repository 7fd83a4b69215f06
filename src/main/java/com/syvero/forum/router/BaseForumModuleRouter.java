/*
 * Base class for the forum router classes, providing log helpers that turn a scheme, host and path
 * into a TLog message. It also supplies filterNull, which replaces a null Observable with one that
 * emits a single null. Subclasses call these helpers from their Reject callbacks and around
 * getValue results.
 */
package com.syvero.forum.router;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseForumModuleRouter {

    public static final String PROJECT_NAME = "forum";

    protected void printErrorLog(String tag, String scheme, String host, String path, Exception e) {
        // Logs at error level under the tag "forum". It joins scheme, host and path with no
        // separator, then adds the exception message on a new line.
        TLog.logE(PROJECT_NAME, tag + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }

    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    protected void printLog(String tag, String scheme, String host, String path) {
        TLog.logI(tag, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    /**
     * 将null观察者处理为发送给订阅者一个null值
     *
     * @param observable 需要判断的观察者
     * @param <T>        发射元素类型
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // Subscribing to a null Observable would throw a NullPointerException, so the substitute
        // instead delivers one onNext(null) to each subscriber.
        return observable == null ? Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(null);
            }
        }) : observable;
    }
}
