/*
 * Derives a whole-year age and a constellation name from a birthday string, both reading it
 * through parse.
 */
package com.syvero.tcard.utils;

import java.util.Calendar;

/**
 * Age and constellation of a birthday written yyyy-MM-dd.
 */
public class BirthdayUtils {

    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
            "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] FIRST_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static int[] parse(String birthday) {
        String[] parts = birthday.trim().split("-");
        // Surrounding spaces are trimmed first. Non-numeric parts throw NumberFormatException, and
        // fewer than three parts throw ArrayIndexOutOfBoundsException.
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    public static int getAge(String birthday) {
        int[] ymd = parse(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - ymd[0];
        // Calendar.MONTH counts from 0, hence +1. A year is taken off while this year's birthday
        // is still ahead, and a birthday in the future gives 0.
        int month = now.get(Calendar.MONTH) + 1;
        if (month < ymd[1] || (month == ymd[1] && now.get(Calendar.DAY_OF_MONTH) < ymd[2])) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getConstellation(String birthday) {
        int[] ymd = parse(birthday);
        int month = ymd[1];
        // For month 3 day 15, the day is below FIRST_DAYS[2]=21, giving CONSTELLATIONS[2] 双鱼座; day
        // 25 gives CONSTELLATIONS[3] 白羊座. Month 12 day 25 reaches index 12, which is why 摩羯座
        // appears twice. A month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return ymd[2] < FIRST_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }
}
