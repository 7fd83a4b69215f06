/*
 * Drops an item click that arrives less than 500 ms after the last accepted one, and otherwise
 * forwards it to onItemClickBack. The timestamp and interval are static, so every instance of
 * every subclass shares one window: an accepted click in one list blocks clicks in any other list
 * for that time.
 */
package com.syvero.forum.interfaces;

import android.view.View;
import android.widget.AdapterView;

import com.syvero.tlog.TLog;

public abstract class OnItemClickListenerThrottle implements AdapterView.OnItemClickListener {

    private static long upClickTime;
    private static long clickSleepTime = 500;//按钮的点击间隔时间

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (System.currentTimeMillis() - upClickTime < clickSleepTime) {
            TLog.logI("OnClickListenerThrottle", "时间太近 放弃事件");
        } else {
            onItemClickBack(parent, view, position, id);
            // The time is taken after the callback returns, so the window starts when handling
            // ends; e.g. a click accepted at 0 whose callback ends at 300 sets 300, and a click at
            // 700 is dropped because 700 - 300 = 400 < 500.
            upClickTime = System.currentTimeMillis();
        }
    }

    public abstract void onItemClickBack(AdapterView<?> parent, View view, int position, long id);
}
