/*
 * Contract for pluggable HTTP logging. The interceptor checks levelNone first, then reports each
 * finished call to LogSucceed or LogError, while level sets how much detail appears.
 */
package com.syvero.tcontactnetwork.logger;

import android.support.annotation.WorkerThread;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志输出接口
 * 主要用户输出内容定制化
 * 
 */
public interface ITNetworkLogger {

    /**
     * Annotated to be called off the main thread.
     */
    @WorkerThread
    void LogSucceed(Request request, Response response);

    @WorkerThread
    void LogError(Request request, Exception error);

    /**
     * 设置日志输出等级
     *
     * @param level
     */
    void level(Level level);

    /**
     * 日志是否输出
     * @return true,表示不输出
     */
    boolean levelNone();

    /**
     * 日志输出等级
     * NONE:不输出日志
     * BASIC:输出url和状态
     * HEADERS:输出url，状态，headers
     * BODY:输出url，状态，headers，body
     */
    enum Level {
        NONE, BASIC, HEADERS, BODY }
}
