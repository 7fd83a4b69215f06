/*
 * Shared base for module routers: it logs failed cross-module calls and guards against null
 * Observables.
 */
package com.syvero.tnetwork.router;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {

    /**
     * 打印错误日志
     *
     * @param host 跳转的目标模块
     * @param path 跳转路径
     */
    protected void printLog(String TAG, String schme, String host, String path) {
        TLog.logE(TAG, "跨模块调用error，路径为：" + schme + "://" + host + path);
    }

    protected void printLog(String schme, String host, String path) {
        printLog("AndroidRouter", schme, host, path);
    }

    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // A null source becomes one that emits a single null item, so callers can subscribe
        // without a null check.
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
