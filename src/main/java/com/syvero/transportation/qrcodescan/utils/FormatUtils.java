/*
 * Holds the date-time pattern that ByteUtils parses with, and formats the current time in that
 * same pattern.
 */
package com.syvero.transportation.qrcodescan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the ride QR code.
 */
public class FormatUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDateTime() {
        // A new formatter per call, as SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date());
    }
}
