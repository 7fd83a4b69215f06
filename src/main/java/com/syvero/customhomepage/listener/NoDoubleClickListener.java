/*
 * Click listener that drops clicks arriving within 500 ms of the last accepted one and forwards
 * the rest to onNoDoubleClick.
 */
package com.syvero.customhomepage.listener;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater: clicks at 1000, 1400 and 1600 ms pass, drop and pass, because a
        // dropped click leaves lastClickTime unchanged.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
