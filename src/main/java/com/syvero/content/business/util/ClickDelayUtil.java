/*
 * Throttles repeated clicks: a callback runs only if enough time has passed since the last
 * accepted one, and that time is kept in one static timestamp shared by every caller.
 */
package com.syvero.content.business.util;

public class ClickDelayUtil {
    /**
     * 上一次响应点击的时间
     */
    private static long upClickTime = 0;
    private final static long clickSleepTime = 700;

    public interface IClickDelayBack {
        void back();
    }

    public static void timeCountdownEnd(IClickDelayBack ICDB){
        timeCountdownEnd(clickSleepTime,ICDB);
    }

    /**
     * A SleepTime of 0 falls back to the 700 ms default. With the default, a call at t=1000 runs
     * and a call at t=1500 is dropped, because the gap is under 700 ms.
     */
    public static void timeCountdownEnd(long SleepTime,IClickDelayBack ICDB){
        long currentTime = System.currentTimeMillis();
        if(SleepTime == 0){
            if (Math.abs(currentTime - upClickTime) >= clickSleepTime){
                ICDB.back();
                upClickTime = System.currentTimeMillis();
            }
        }else{
            if (Math.abs(currentTime - upClickTime) >= SleepTime){
                ICDB.back();
                upClickTime = System.currentTimeMillis();
            }
        }
    }

}
