/*
 * Turns the throttled click of OnClickListenerThrottle into a call to onViewClick.
 */
package com.syvero.forum.utils;

import android.view.View;

import com.syvero.content.business.listener.OnClickListenerThrottle;

/**
 * A click that ignores quick repeats; subclasses handle the view in onViewClick.
 */
public abstract class ForumBasicOnClickListener extends OnClickListenerThrottle {

    public abstract void onViewClick(View view);

    /**
     * Called by the throttling base for a click it lets through, and hands the same view on.
     */
    @Override
    public void onClickBack(View v) {
        onViewClick(v);
    }
}
