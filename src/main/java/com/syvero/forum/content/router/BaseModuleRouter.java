/*
 * Base for the module routers: a project-wide log tag, two log formats for cross-module route
 * calls, and filterNull, which gives callers a non-null Observable.
 */
package com.syvero.forum.content.router;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {

    public static final String PROJECT_NAME = "forum";

    /**
     * Scheme, host and path are joined with no separator, unlike printLog, which puts "://" after
     * the scheme.
     */
    protected void printErrorLog(String logTag, String scheme, String host, String path, Exception e) {
        TLog.logE(PROJECT_NAME, logTag + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }

    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    protected void printLog(String logTag, String scheme, String host, String path) {
        TLog.logI(logTag, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    /**
     * 若observable == null，返回一个只发射一个null的observable。
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        if (observable == null) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    // Only onNext(null) is sent; no onCompleted follows it.
                    subscriber.onNext(null);
                }
            });
        }
        return observable;
    }
}
