/*
 * Base class for cross-module routers. It gives them logging helpers tagged with the module name,
 * and a guard that replaces a null Observable with one that emits.
 */
package com.syvero.content.business.dependencies.util;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {
    public static final String PROJECT_NAME = "content";

    /**
     * Joins scheme, host and path with no separator, unlike printLog, which inserts "://" between
     * scheme and host.
     */
    protected void printErrorLog(String tag,String scheme, String host, String path, Exception e) {
        TLog.logE(PROJECT_NAME, tag + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }

    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter",scheme, host, path);
    }

    protected void printLog(String tag,String scheme, String host, String path) {
        TLog.logI(tag, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    /**
     * A null input becomes an Observable that emits a single null item and never calls
     * onCompleted.
     */
    protected <T> Observable<T> filterNull(Observable<T> o) {
        if (o == null) {
            o = Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                }
            });
        }
        return o;
    }
}
