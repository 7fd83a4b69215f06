/*
 * Shared base for the cross-module router wrappers, giving them common error logging through TLog
 * and a helper that substitutes an observable for a null one.
 */
package com.syvero.tcreader.router;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {
    static final String scheme = "toon";

    protected void printErrorLog(String operation, String scheme, String host, String path, Exception ex) {
        TLog.logE("FrameModuleRouter", operation + "error：" + scheme + host + path + "\n" + ex.getMessage());
    }

    protected void printLog(String operation, String scheme, String host, String path) {
        TLog.logE(operation, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }
    //使用默认TAG打印日志
    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    /**
     * A null observable becomes one that emits a single null item with no completion signal, so
     * subscribers must accept null values.
     */
    protected <T> Observable<T> filterNull(final Observable<T> observable) {
        if (observable == null) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                }
            });
        }
        return observable;
    }
}
