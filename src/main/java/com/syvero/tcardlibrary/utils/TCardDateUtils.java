/*
 * Formats a date with a pattern the caller gives, in the default locale, and gives "" for a null
 * date. A new SimpleDateFormat is made on each call, so that non-thread-safe class is never
 * shared.
 */
package com.syvero.tcardlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting of the card library.
 */
public class TCardDateUtils {

    public String DateToString(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
