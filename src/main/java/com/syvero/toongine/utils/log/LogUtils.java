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
}
