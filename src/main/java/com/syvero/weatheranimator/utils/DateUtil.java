/*
 * Reports whether the current hour of the device's default time zone falls in 18:00–05:59. The
 * hour is formatted as two digits and parsed back to an int.
 */
package com.syvero.weatheranimator.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static boolean isNight() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH",
                Locale.CHINA);
        String current = simpleDateFormat.format(new Date());
        int h = Integer.valueOf(current);
        // For example, 17:59 gives 17 (day), 18:00 gives 18 (night), 05:59 gives 5 (night) and
        // 06:00 gives 6 (day). The 0 and 24 bounds hold for any HH value.
        boolean isNight = (h >= 0 && h < 6) || (h >= 18 && h < 24);
        return isNight;
    }
}
