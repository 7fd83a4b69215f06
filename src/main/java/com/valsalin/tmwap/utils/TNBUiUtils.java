/*
 * Debounces clicks by returning true only when at least 200 ms have passed since the previous
 * call; every call resets the timer, so rapid taps keep failing.
 */
package com.valsalin.tmwap.utils;

public class TNBUiUtils {
    private static final int MIN_CLICK_DELAY_TIME = 200;
    private static long mLastClickTime = 0;

    public static boolean isStandardClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        mLastClickTime = currentTime;
        return flag;
    }

}
