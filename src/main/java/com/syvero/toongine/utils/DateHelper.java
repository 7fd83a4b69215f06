/*
 * Formats and parses timestamps with a caller-given pattern in the default locale, and formats
 * playback durations.
 */
package com.syvero.toongine.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与字符串互转，播放时长显示
 */
public class DateHelper {

    private DateHelper() {
    }

    public static String getDateTimeStr(long millis, String pattern) {
        // A new formatter on every call, because SimpleDateFormat instances are not safe to share
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 解析失败为 0 */
    public static long getTimeFromString(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            // A null or unparsable string gives 0, the same value as the epoch itself.
            return 0;
        }
    }

    /** 毫秒数显示为 mm:ss，满一小时为 hh:mm:ss */
    public static String showTime(int millis) {
        // Sub-second remainders are dropped. For example, 3725000 ms becomes 3725 s, shown as
        // 01:02:05, while 65000 ms is shown as 01:05.
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
