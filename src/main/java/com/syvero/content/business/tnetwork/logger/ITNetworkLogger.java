/*
 * Declares how OkHttp request outcomes are logged: one call for a completed response, one for a
 * failure, and a verbosity Level that callers can set and test for NONE.
 */
package com.syvero.content.business.tnetwork.logger;

import android.support.annotation.WorkerThread;

import okhttp3.Request;
import okhttp3.Response;

/**
 * ITNetwork日志打印接口
 */
public interface ITNetworkLogger {

    /**
     * Annotated to be called from a worker thread, not the main thread.
     */
    @WorkerThread
    void LogSucceed(Request request, Response response);

    @WorkerThread
    void LogError(Request request, Exception error);
    /**
     * 设置日志显示级别。
     */
    void level(Level level);

    /**
     * 判断当前日志显示级别是否为{@code Level.NONE}。
     */
    boolean levelNone();

    /**
     * 日志显示级别
     */
    enum Level {
        /**
         * 不显示任何数据
         */
        NONE,

        /**
         * 显示请求方法和URL
         */
        BASIC,

        /**
         * 显示请求方法、URL和请求头
         */
        HEADERS,

        /**
         * 显示请求方法、URL、请求头和请求体
         */
        BODY
    }
}
