/*
 * Shared helpers for router wrappers: log lines for failed cross-module calls, built from scheme,
 * host and path, and filterNull, which swaps a null Observable for one that emits a single null.
 */
package com.syvero.tskin.router;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {
    protected void printLog(String TAG, String scheme, String host, String path) {
        Log.d(TAG, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }


    protected void printErrorLog(String TAG, String scheme, String host, String path, Exception e) {
        // Unlike printLog, this logs under the fixed tag "contact", puts TAG in the message, joins
        // scheme and host without "://", and appends the exception message.
        Log.d("contact", TAG + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }

    /**
     * 判断为空，对空进行处理
     *
     * @param observable
     * @param <T>
     * @return
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        return observable == null ?
                Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        subscriber.onNext(null);
                    }
                }) :
                observable;
    }
}
