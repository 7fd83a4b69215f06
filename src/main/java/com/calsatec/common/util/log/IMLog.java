/*
 * Routes logging through the Tencent Mars xlog library. initPrinter opens the xlog appender and
 * installs Xlog as the Log implementation, so it must run before the log methods reach the file
 * appender. The log_* overloads forward either a plain message or a format template with arguments
 * at error, warning, info and debug level. appenderFlush pushes buffered entries out.
 */
package com.calsatec.common.util.log;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;

public class IMLog {

    public static void initPrinter(File cacheDir, String name) {
        // Without a cache directory the cache and final log directory are the same path; with one,
        // the cache goes to <cacheDir>/logCache.
        String cacheForLog = IMLogConfig.DIR_APP_LOG;
        if (cacheDir != null) {
            cacheForLog = cacheDir.getPath() + "/logCache";
        }

        // Writes log files under IMLogConfig.DIR_APP_LOG using name as the file name prefix.
        Xlog.open(true, 2, 0, cacheForLog, IMLogConfig.DIR_APP_LOG, name, "");
        Xlog.setConsoleLogOpen(true);
        // Installed after open so that Log calls reach the appender opened above.
        Log.setLogImp(new Xlog());
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log_e(final String TAG, final String TEMPLATE, final Object... ARGS) {
        Log.e(TAG, TEMPLATE, ARGS);
    }

    public static void log_e(final String TAG, final Throwable E, final String TEMPLATE, final Object... ARGS) {
        // Logs the throwable's stack trace together with the formatted message.
        Log.printErrStackTrace(TAG, E, TEMPLATE, ARGS);
    }

    public static void log_w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log_w(final String TAG, final String TEMPLATE, final Object... ARGS) {
        Log.w(TAG, TEMPLATE, ARGS);
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log_i(final String TAG, final String TEMPLATE, final Object... ARGS) {
        Log.i(TAG, TEMPLATE, ARGS);
    }

    public static void log_d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log_d(final String TAG, final String TEMPLATE, final Object... ARGS) {
        Log.d(TAG, TEMPLATE, ARGS);
    }

    public static void appenderFlush() {
        // Passes false for the sync flag, so the call does not wait for the write to finish.
        Log.appenderFlush(false);
    }

}
