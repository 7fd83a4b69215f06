package com.calsatec.chat.customviews.overscroll.adapters;

import android.view.View;

/**
 * Interface between the over-scroll decorator and adapted views
 */
public interface IOverScrollDecoratorAdapter {

    /**
     * Report whether the view sits at its first scroll position, so over-scroll at the start can
     * begin.
     */
    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();

    /**
     * Get the view for which the over-scrolling should be simulated.
     */
    View getView();
}
