/*
 * Static pass-throughs to TLog at info and error level, with the page name used as the tag.
 */
package com.syvero.tmstore.logger.log;

import com.syvero.tlog.TLog;

/**
 * Log of the map store pages, written through TLog.
 */
public class ToonLog {

    public static void log_i(String pageName, String message) {
        TLog.logI(pageName, message);
    }

    public static void log_e(String pageName, String message) {
        TLog.logE(pageName, message);
    }
}
