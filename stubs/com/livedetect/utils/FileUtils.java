/*
 * Stand-in for the HaiXin live detection SDK's file helper (com.livedetect.utils): the stand-in
 * keeps no files, so there is nothing to set up.
 */
package com.livedetect.utils;

import android.content.Context;

public class FileUtils {

    public static void init(Context context) {
    }
}
