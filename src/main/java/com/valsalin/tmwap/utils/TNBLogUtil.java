/*
 * Static logging front end that writes to the Android log under one tag, and only while the isLog
 * switch is on. String messages go out at debug, info or error level and are skipped when null or
 * empty. Every Exception overload goes through fatal instead, so exceptions always land at error
 * level, written as the message followed by the stack trace.
 */
package com.valsalin.tmwap.utils;

import android.text.TextUtils;
import android.util.Log;

public class TNBLogUtil {
    //日志开关
    private static boolean isLog = true;

    /**
     * Fully qualified class name, so every entry carries the same tag.
     */
    private static final String TAG = TNBLogUtil.class.getName();

    /**
     * 输出调试信息
     *
     * @param str
     */

    public static void debug(String str) {
        if (isLog && !TextUtils.isEmpty(str)) {
            Log.d(TAG, str);
        }
    }

    /**
     * 输出异常信息
     *
     * @param exception
     */

    public static void debug(Exception exception) {
        if (isLog && exception != null) {
            fatal(getMessageFromException(exception));
        }
    }

    /**
     * 输出提示信息
     *
     * @param str
     */

    public static void info(String str) {
        if (isLog && !TextUtils.isEmpty(str)) {
            Log.i(TAG, str);
        }
    }

    /**
     * 输出异常信息
     *
     * @param exception
     */

    public static void info(Exception exception) {
        if (isLog && exception != null) {
            fatal(getMessageFromException(exception));
        }
    }

    /**
     * 输出错误信息
     *
     * @param str
     */

    public static void error(String str) {
        if (isLog && !TextUtils.isEmpty(str)) {
            Log.e(TAG, str);
        }
    }

    /**
     * 输出异常信息
     *
     * @param exception
     */

    public static void error(Exception exception) {
        if (isLog && exception != null) {
            fatal(getMessageFromException(exception));
        }
    }


    public static void fatal(String str) {
        if (isLog && !TextUtils.isEmpty(str)) {
            Log.e(TAG, str);
        }
    }

    private static String getMessageFromException(Exception exception) {
        // Stays null only for a null exception, which fatal then skips as empty.
        String message = null;
        if (exception != null) {
            StackTraceElement[] stackTraceElements = exception.getStackTrace();
            StringBuilder builder = new StringBuilder();
            // A null message still yields a first line reading "null"; each stack frame then gets
            // its own line.
            builder.append(exception.getLocalizedMessage() + "\n");
            for (StackTraceElement element : stackTraceElements) {
                builder.append(element.toString() + "\n");
            }
            message = builder.toString();
        }
        return message;
    }


}
