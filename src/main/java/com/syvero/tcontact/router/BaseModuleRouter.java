/*
 * Shared base for the cross-module routers: it writes debug logs naming the route of a failed
 * call, and wraps a possibly null Observable so callers always have something to subscribe to.
 */
package com.syvero.tcontact.router;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {

    /**
     * 跨模块调用失败的 打印
     * */
    protected void printLog(String tag, String scheme, String host, String path) {
        Log.d(tag,"跨模块调用error，路径为："
                + scheme + "://" + host + path);
    }

    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    protected void printErrorLog(String tag,String scheme, String host, String path,Exception e) {
        // Logged under the fixed tag contact with the caller's tag as a prefix; scheme, host and
        // path are joined with no separator, so toon, h and /p print as toonh/p.
        Log.d("contact",tag+ " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }


    protected <T> Observable<T> filterNull(Observable<T> ob) {
        return ob != null ? ob
                : Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // The substitute emits one null item and never calls onCompleted or onError.
                subscriber.onNext(null);
            }
        });
    }
}
