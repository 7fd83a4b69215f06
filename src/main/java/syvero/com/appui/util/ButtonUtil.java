/*
 * Throttles clicks with one timestamp per instance, shared by both checks. A call inside the
 * window returns true without updating the timestamp: after an accepted click at 0 ms, a call at
 * 1200 ms is fast for the 1500 ms check but not for the 1000 ms check.
 */
package syvero.com.appui.util;

/**
 * 防止 按钮重复点击
 */
public class ButtonUtil {

    private long lastClickTime;

    /**
     * 判断按钮是否快速双击
     * @return
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断按钮是否极度快速双击
     * @return
     */
    public boolean isSoFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
