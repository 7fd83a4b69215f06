/*
 * Rejects a repeat tap of the same button within a time window, using one static record of the
 * last accepted tap shared by all callers.
 */
package com.syvero.panel.utils;

import com.calsatec.common.util.log.IMLog;

public abstract class NoticeFastClickUtils {
    private static final String TAG = NoticeFastClickUtils.class.getSimpleName();
    private static long lastClickTime = 0;
    private static long DIFF = 1000;
    private static int lastButtonId = -1;

    public static void clearLastClickTime(){
        lastClickTime = 0;
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId,DIFF);
    }

    /**
     * 短时间内按钮多次触发
     *
     * @param diff     ms
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        IMLog.log_i(TAG,"timeD : " + timeD);
        // Blocked taps leave the record alone: id 5 at 1000 ms, then 1800 ms is blocked and 2100
        // ms passes; a different id always passes.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            IMLog.log_i(TAG,"短时间内按钮多次触发");
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
