/*
 * Detects repeated taps using static state shared by all callers. The two method pairs track taps
 * separately: isFastDoubleClick measures from the last accepted click, while isFastClick measures
 * from the previous call. Both compare only against the single last id, so taps that alternate
 * between ids never count as fast.
 */
package com.calsatec.common.util;

import com.calsatec.common.util.log.IMLog;

public abstract class NoticeFastClickUtils {
    private static final String TAG = NoticeFastClickUtils.class.getSimpleName();
    private static long lastClickTime = 0;
    private static long DIFF = 1000;
    private static int lastButtonId = -1;
    private static long lastFastClickTime = 0;
    private static long DELTA = 1000;
    private static int lastViewID = -1;


    public static void clearLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * 判断某个按钮是否被快速点击
     *
     * @param buttonId 按钮的id
     * @return true：被快速连续点击；false：正常点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean result = false;
        // Rejected taps do not move lastClickTime. If a tap is accepted at 0 ms, taps at 600 and
        // 900 are fast and a tap at 1100 is accepted. The lastClickTime > 0 check lets the first
        // call, and the first call after clearLastClickTime, pass.
        if ((lastButtonId == buttonId) && (lastClickTime > 0)
                && timeD < diff) {
            // 短时间内按钮多次触发
            result = true;
            IMLog.log_i(TAG, "短时间内按钮多次触发");
        } else {
            lastClickTime = time;
            lastButtonId = buttonId;
        }
        return result;
    }


    public static boolean isFastClick(int viewId) {
        return isFastClick(viewId, DELTA);
    }

    public static boolean isFastClick(int viewId, long delta) {
        boolean result = false;
        long time = System.currentTimeMillis();
        long timeD = time - lastFastClickTime;
        if (viewId == lastViewID) {
            if (timeD < delta) {
                result = true;
            }
        }
        // These are updated on every call, so taps 600 ms apart keep returning true.
        lastFastClickTime = time;
        lastViewID = viewId;

        return result;
    }
}
