/*
 * Logging contract used by the interceptor: a settable level, a NONE check, and success and
 * failure callbacks run on worker threads.
 */
package com.syvero.tuser.network.logger;

import android.support.annotation.WorkerThread;

import okhttp3.Request;
import okhttp3.Response;

public interface ITNetworkLogger {
    void level(Level level);
    boolean levelNone();

    @WorkerThread
    void LogSucceed(Request request, Response response);
    @WorkerThread
    void LogError(Request request, Exception error);

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }
}
