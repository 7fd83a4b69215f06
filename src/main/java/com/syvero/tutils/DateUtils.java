/*
 * Both public methods pass one set of four patterns to format. It parses the millisecond string,
 * picks a pattern by comparing the time with today and the day before, and formats the time in the
 * default locale and time zone.
 */
package com.syvero.tutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天/会话时间显示. Times come as millisecond strings; text that is no number gives "".
 */
public class DateUtils {

    private static final String YESTERDAY = "昨天";

    /**
     * 聊天时间: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String getChatTime(String millis) {
        return format(millis, "HH:mm", YESTERDAY + " HH:mm", "MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    /**
     * 会话列表时间: "HH:mm" today, "昨天", "MM-dd" this year, else "yyyy-MM-dd".
     */
    public static String getCommonTime(String millis) {
        // YESTERDAY is quoted here so the whole label is copied as literal text, with no time
        // after it.
        return format(millis, "HH:mm", "'" + YESTERDAY + "'", "MM-dd", "yyyy-MM-dd");
    }

    private static String format(String millis, String today, String yesterday, String thisYear, String older) {
        long time;
        try {
            // A null string also throws NumberFormatException, so it gives "" too.
            time = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar dayBefore = Calendar.getInstance();
        // Subtracting a day through Calendar rolls over the year, so on the first day of a year a
        // time from the last day of the previous year still counts as yesterday.
        dayBefore.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (sameDay(then, now)) {
            pattern = today;
        } else if (sameDay(then, dayBefore)) {
            pattern = yesterday;
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = thisYear;
        } else {
            pattern = older;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
