/*
 * Formats a Unix timestamp with a SimpleDateFormat pattern, accepting the value in either
 * milliseconds or seconds.
 */
package com.syvero.toonlib.business.homepageround.base.view.uitls;

import java.text.SimpleDateFormat;

public class TimeUtils {

    /**
     * @param timeStamp 时间戳
     * @param format 时间格式化
     * @return 格式化后字符串
     */
    public static String formatTime(long timeStamp, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        // A 13-digit value is taken as milliseconds; any other length, e.g. 1600000000 with 10
        // digits, is taken as seconds and multiplied by 1000.
        if (String.valueOf(timeStamp).length() == 13) {
            return df.format(timeStamp);
        } else {
            return df.format(timeStamp * 1000L);
        }
    }


}
