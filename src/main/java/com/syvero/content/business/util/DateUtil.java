/*
 * Turns timestamps into short relative labels for lists, and turns like, comment and share counts
 * into compact text. The formatters convert the Long to a string and pass it to isToday,
 * isYesterday and isSameYear. Those parse it back and compare dates in the device time zone, and
 * the first check that matches picks the pattern. Label text such as yesterday, today and the
 * ten-thousand unit comes from string resources read through the application context.
 */
package com.syvero.content.business.util;

import android.content.Context;
import android.support.annotation.StringRes;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String FORMAT_BEFORE_YEARYMDHM = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_BEFORE_YEARYMD = "yyyy-MM-dd";
    private static final String FORMAT_MONTH_DAY_HOUR_MINUTE = "MM-dd HH:mm";

    private static final String FORMAT_HOUR_MINUTE = "HH:mm";

    /**
     * Takes the application context from AppContextUtils for the resource lookup.
     */
    public static String getTimeCircle(Long dateLong){
        return getTimeCircle(AppContextUtils.getAppContext(),dateLong);
    }

    /**
     * 动态  朋友圈显示
     *
     * @param context
     * @param dateLong
     * @return
     */
    public static String getTimeCircle(Context context, Long dateLong) {
        String dtime = "";
        // Null and 0 both mean no time, and both give an empty string.
        if (dateLong == null || dateLong == 0) {

            return dtime;
        }
        try {

            String time = dateLong + "";
            // Branch order matters: today is tested before yesterday, and both before the year
            // check. Yesterday at 9:05 gives the yesterday label followed by 09:05. Another day
            // this year gives month-day and time. An earlier year adds the four-digit year.
            if (isToday(time)) {

                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
                Date d = new Date(Long.parseLong(time));
                dtime = sdf.format(d);
            } else if (isYesterday(time)) { // 是不是昨天

                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
                Date d = new Date(Long.parseLong(time));
                String sdate = sdf.format(d);
                dtime = ResourcesUtils.getString(context, R.string.content_date_yesterday) + sdate;
            } else if (isSameYear(time)) { // 是不是同一年

                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_MONTH_DAY_HOUR_MINUTE);
                Date d = new Date(Long.parseLong(time));
                dtime = sdf.format(d);
            } else {

                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_BEFORE_YEARYMDHM);
                Date d = new Date(Long.parseLong(time));
                dtime = sdf.format(d);
            }
        } catch (Exception e) {
            // Any parse or resource error is printed, and whatever dtime holds at that point is
            // returned.
            e.printStackTrace();
        }


        return dtime;
    }

    /**
     * 获取时间，圈子首页。头部数据
     *
     * @param context
     * @param dateLong
     * @return
     */
    public static String getTimeFrameCircle(Context context, Long dateLong, Long lastTimeLong) {
        // The gap test works in milliseconds, with 10 * 60 * 1000 = 600000. If dateLong is
        // 1,000,000 and lastTimeLong is 700,000, the gap is 300,000 ms and nothing is shown. A
        // lastTimeLong later than dateLong gives a negative gap, which is also hidden.
        String dtime = "";
        //如果取出的时间是0或是空值，返回空串
        if (dateLong == null || dateLong == 0) {
            return dtime;
        } else if (lastTimeLong != null && (dateLong - lastTimeLong < 10 * 60 * 1000)) {
            //与上一条的时间间隔不足10分钟，什么都不显示
            return dtime;
        }
        try {
            String time = dateLong + "";
            // Unlike getTimeCircle, this adds a today label, and for earlier years it shows only
            // the date, without the time.
            if (isToday(time)) {
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
                Date d = new Date(Long.parseLong(time));
                dtime = sdf.format(d);
                dtime = ResourcesUtils.getString(context, R.string.content_date_today) + dtime;
            } else if (isYesterday(time)) { // 是不是昨天
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
                Date d = new Date(Long.parseLong(time));
                String sdate = sdf.format(d);
                dtime = ResourcesUtils.getString(context, R.string.content_date_yesterday) + sdate;
            } else if (isSameYear(time)) { // 是不是同一年
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_MONTH_DAY_HOUR_MINUTE);
                Date d = new Date(Long.parseLong(time));
                dtime = sdf.format(d);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_BEFORE_YEARYMD);
                Date d = new Date(Long.parseLong(time));
                dtime = sdf.format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dtime;
    }

    /**
     * 将秒转为毫秒后按 getTimeFrameCircle 格式化
     * @param context
     * @param dateLong  传过来的时间（秒）
     * @param lastTimeLong 上一条的时间（秒）
     */
    public static String getTimeFrameEvent(Context context, Long dateLong, Long lastTimeLong){
        // Multiplies seconds by 1000 before delegating and keeps null as null, so 1,500,000,000 s
        // becomes 1,500,000,000,000 ms.
        return getTimeFrameCircle(context,dateLong==null?null:dateLong*1000,lastTimeLong==null?null:lastTimeLong*1000);
    }

    /**
     * 格式化时间，同 getTimeCircle
     * @param context
     * @param dateLong  传过来的时间（毫秒）
     * */
    public static String getTimeFrameCircle(Context context, Long dateLong) {
        // Gives the same output as getTimeCircle, with no today label and no ten-minute gap rule.
        return getTimeCircle(context,dateLong);
    }

    /**
     * 判断是否是今天
     *
     * @param sdate
     * @return boolean
     */
    public static boolean isToday(String sdate) {
        boolean b = false;
        if (sdate != null && sdate.length() > 0) {
            try {
                // 当前时间
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // Formats both now and the given time as yyyy-MM-dd and compares the strings.
                // Locale.CHINA sets the format symbols, while the time zone stays the device
                // default.
                Calendar c = Calendar.getInstance(Locale.CHINA);
                String current_date = sDateFormat.format(c.getTime());
                // 传入时间
                String s_date = sDateFormat.format(new Date(Long.parseLong(sdate)));
                if (current_date.equals(s_date)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * 判断是否是昨天
     *
     * @param sdate
     * @return boolean
     */
    public static boolean isYesterday(String sdate) {
        boolean b = false;
        if (sdate != null && sdate.length() > 0) {
            try {
                // 当前时间
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Calendar c = Calendar.getInstance(Locale.CHINA);
                // Yesterday is taken as exactly 24 hours before now, then reduced to a yyyy-MM-dd
                // date.
                String yesterday_date = sDateFormat.format(new Date(c
                        .getTimeInMillis() - (24 * 60 * 60 * 1000)));
                // 传入时间
                String s_date = sDateFormat.format(new Date(Long.parseLong(sdate)));
                if (yesterday_date.equals(s_date)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * 判断是否是同一年
     *
     * @param sdata
     * @return boolean true是同一年，false不是一年
     */
    private static boolean isSameYear(String sdata) {
        boolean b = false;
        if (sdata != null && sdata.length() > 0) {
            try {
                // Compares only the calendar year of now with that of the given time.
                Calendar c = Calendar.getInstance(Locale.CHINA);
                c.setTime(new Date(System.currentTimeMillis()));
                String year = c.get(Calendar.YEAR) + "";

                c.setTime(new Date(Long.parseLong(sdata)));
                String syear = c.get(Calendar.YEAR) + "";

                if (year.equals(syear)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    public static String getLikeNum(int num) {
        // A count of 0 shows the label text instead of a number. Any other value goes through
        // getNum.
        return num == 0 ? getStringResource( R.string.content_list_footer_like) : getNum(num);
    }

    public static String getCommentNum(int num) {
        return num == 0 ? getStringResource( R.string.content_list_footer_comment) : getNum(num);
    }

    public static String getShareNum(int num) {
        return num == 0 ? getStringResource( R.string.content_list_footer_share) : getNum(num);
    }

    public static String getNum(int num) {
        String result = String.valueOf(num);
        // Values below 10000, including negatives, are returned as plain numbers.
        if (num < 10000) {
            return result;
        }
        String ten_thousand = getStringResource(R.string.content_list_footer_ten_thousand);
        // Exact multiples give whole units, so 20000 shows 2 plus the unit. Otherwise integer
        // division keeps the thousands: 12345 gives n = 12 and shows 1.2 units. 10500 gives n =
        // 10, which ends in 0, so it shows 1 unit; anything under a thousand is dropped, not
        // rounded.
        if (num % 10000 == 0) {
            result = num / 10000 + ten_thousand;
        } else {
            int n = num / 1000;
            if (n % 10 == 0) {
                result = (n / 10) + ten_thousand;
            } else {
                // Float division by 10 gives one decimal place, so n = 15 shows 1.5.
                result = (float) n * 1.0f / 10.0f + ten_thousand;
            }
        }
        return result;
    }

    /**
     * Returns null when no application context is available, and an empty string if the lookup
     * throws, so callers may receive either one.
     */
    private static String getStringResource(@StringRes int resId) {
        String result;
        try {
            Context context = AppContextUtils.getAppContext();
            result = context != null ? context.getString(resId) : null;
        } catch (Exception e){
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
