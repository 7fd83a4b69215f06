/*
 * Stand-in for the HaiXin live detection SDK's string helper (com.livedetect.utils).
 */
package com.livedetect.utils;

public class StringUtils {

    public static boolean isNotNull(String s) {
        return s != null && s.length() > 0;
    }
}
