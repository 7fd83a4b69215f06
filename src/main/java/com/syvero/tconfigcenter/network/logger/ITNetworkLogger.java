package com.syvero.tconfigcenter.network.logger;

import android.support.annotation.WorkerThread;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Contract for the OkHttp logger. Callers check levelNone() first, and each Level adds output:
 * BASIC logs request lines, HEADERS adds request headers, and BODY adds request and response
 * bodies.
 */
public interface ITNetworkLogger {
    /**
     * Set the Log level
     * @param level
     */
    void level(Level level);

    /**
     * Check the Log's level is none or not.
     */
    boolean levelNone();

    /**
     * Log the successful http request.
     * @param request
     * @param response
     */
    @WorkerThread
    void LogSucceed(Request request, Response response);

    /**
     * Log the failure http request..
     * @param request
     * @param e
     */
    @WorkerThread
    void LogError(Request request,Exception e);

    /**
     * The TNetworkLogger's level.
     */
    enum Level {
        /** No Log. */
        NONE,
        /**
         * Log request lines.
         */
        BASIC,
        /**
         * Log request lines and request headers.
         */
        HEADERS,
        /**
         * Log request lines, request headers and request/response bodies (if present).
         */
        BODY,
    }
}
