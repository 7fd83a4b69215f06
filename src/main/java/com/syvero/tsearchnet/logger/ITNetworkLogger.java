/*
 * Logger contract for request outcomes, with verbosity levels from NONE to BODY; both log methods
 * are marked for worker threads.
 */
package com.syvero.tsearchnet.logger;

import android.support.annotation.WorkerThread;

import okhttp3.Request;
import okhttp3.Response;

public interface ITNetworkLogger {

    enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    @WorkerThread
    void LogSucceed(Request request, Response response);

    @WorkerThread
    void LogError(Request request, Exception error);

    void level(Level level);

    boolean levelNone();

}
