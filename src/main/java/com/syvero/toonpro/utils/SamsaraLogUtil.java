/*
 * Passes an error message unchanged to the Android log under the given tag.
 */
package com.syvero.toonpro.utils;

import android.util.Log;

/**
 * Error log of the location and scan parts.
 */
public class SamsaraLogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
