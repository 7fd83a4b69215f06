/*
 * Shared base for the module routers. It logs failed cross-module calls and guards against null
 * Observables coming back from them.
 */
package com.syvero.card.router;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {
    /**
     * Logs scheme + "://" + host + path, so each path constant carries its own leading slash.
     */
    protected void printLog(String TAG, String scheme, String host, String path) {
        TLog.logE(TAG, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    protected void printLog(String scheme, String host, String path) {
        this.printLog("AndroidRouter", scheme, host, path);
    }

    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // A null Observable is replaced by one that emits a single null. Callers can then
        // subscribe without a null check, but they must handle a null item.
        if (observable == null) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                }
            });
        } else {
            return observable;
        }
    }
}
