/*
 * Shared helpers for routers that extend this class: a log line naming a failed cross-module
 * route, and a guard that swaps a null Observable for one that emits a single null.
 */
package com.syvero.tuser.workbench.router;

import com.syvero.tmstore.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {
    static final String scheme = "toon";

    void printLog(String scheme, String host, String path) {
        ToonLog.log_i("AndroidRouter", "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    <T> Observable<T> filterNull(Observable<T> observable) {
        // On null, each subscriber receives one onNext(null) and no other event, so the caller
        // always gets a non-null Observable.
        return observable == null ? Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(null);

            }
        }) : observable;
    }
}
