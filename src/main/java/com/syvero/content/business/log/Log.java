/*
 * Offers error, warning, info and debug levels, each with and without a tag, but every body is
 * empty. Callers still build their argument strings, and nothing is written.
 */
package com.syvero.content.business.log;

/**
 * Logging entry points; all output is currently disabled.
 */
public class Log {

    public static void logE(String content) {
    }

    public static void logE(String TAG, String content) {
    }

    public static void logW(String content) {
    }

    public static void logW(String TAG, String content) {
    }

    public static void logI(String content) {
    }

    public static void logI(String TAG, String content) {
    }

    public static void logD(String content) {
    }

    public static void logD(String TAG, String content) {
    }
}
