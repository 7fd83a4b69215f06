/*
 * Stand-in for the HaiXin live detection SDK's log helper (com.livedetect.utils), on android.util.Log.
 */
package com.livedetect.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
