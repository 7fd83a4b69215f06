package com.syvero.panel.overscroll.adapters;

import android.view.View;

/**
 * Scrollable view must implements this interface to provide
 * information about the absolute start and end position
 * so that the view can determine whether the user has scrolled
 * to the start or end of the content.
 *
 */
public interface IOverScrollDecoratorAdapter {
    View getView();

    /**
     * True when the content cannot scroll any further toward its start.
     */
    boolean isInAbsoluteStart();

    /**
     * True when the content cannot scroll any further toward its end.
     */
    boolean isInAbsoluteEnd();
}
