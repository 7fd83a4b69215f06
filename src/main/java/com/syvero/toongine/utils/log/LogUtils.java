/*
 * Sends log messages to the Android log under the caller's tag. Debug logs the message as given;
 * info and error first fill printf-style arguments into it.
 */
package com.syvero.toongine.utils.log;

import android.util.Log;

/**
 * toongine 日志输出
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    /** msg 带参数时按 String.format 的格式填入 */
    private static String format(String msg, Object... args) {
        // With no arguments the message is logged verbatim, so a literal '%' needs no escaping.
        // With arguments it goes through String.format, e.g. ("took %d ms", 5) gives "took 5 ms".
        return args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
