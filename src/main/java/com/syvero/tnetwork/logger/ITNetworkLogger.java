/*
 * Contract for logging a network call's request together with its response or its error, at a
 * verbosity set by Level that can be changed through level.
 */
package com.syvero.tnetwork.logger;

import android.support.annotation.WorkerThread;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：网络日志需要定义一个接口，便于以后扩展
 */
public interface ITNetworkLogger {

    @WorkerThread
    void LogSucceed(Request request, Response response);

    @WorkerThread
    void LogError(Request request, Exception error);

    /**
     * Level：网络请求打印等级
     */
    enum Level {
        /**
         * 不输出log
         */
        NONE,
        /**
         * 输出请求路径
         */
        BASIC,
        /**
         * 输出请求路径，以及请求和响应的头信息
         */
        HEADERS,
        /**
         * 输出请求路径、头部和信息体
         */
        BODY
    }

    void level(Level level);

    /**
     * True when logging is switched off.
     */
    boolean levelNone();

}
