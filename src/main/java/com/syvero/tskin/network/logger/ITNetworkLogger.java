package com.syvero.tskin.network.logger;

import android.support.annotation.WorkerThread;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Logging contract for OkHttp exchanges; implementations decide by level how much of the request
 * and response to print.
 */
public interface ITNetworkLogger {

    enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }

    /**
     * Change the level at which messages are logged.
     */
    void level(Level newLevel);

    /**
     * Returns {@code true} if there is no log level set.
     */
    boolean levelNone();

    /**
     * Called after the response arrives, off the main thread because it may read and buffer the
     * response body.
     */
    @WorkerThread
    void LogSucceed(Request rawReq, Response response);

    @WorkerThread
    void LogError(Request rawReq, Exception e);

}
