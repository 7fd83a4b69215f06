/*
 * Sends debug and error messages to TLog only when their private switch is on, with a fixed prefix
 * added to each tag. Because of ""+message, a null message is logged as "null".
 */
package com.syvero.content.business.util;

import com.syvero.tlog.TLog;

public class ContentLog {
    private static boolean openD = false;
    private static boolean openE = false;

    public static void log_d(String TAG, String message) {
        if (openD) {
            TLog.logD("lyf_" + TAG, "" + message);
        }
    }

    public static void log_e(String TAG, String message) {
        if (openE) {
            TLog.logE("lyf_" + TAG, "" + message);
        }
    }
}
