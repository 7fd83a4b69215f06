/*
 * LinearLayoutManager whose only change is to refuse the scroll RecyclerView would make when a
 * child asks for a rectangle to be shown, as it does on gaining focus.
 */
package com.syvero.content.business.list.base.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list layout that does not scroll by itself to a child taking the focus (an edit field
 * of a row), so the list stays where the user put it.
 */
public class FoucsLinearLayoutManager extends LinearLayoutManager {

    public FoucsLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returning false tells RecyclerView that no scroll was made, and none is made, for every
     * child and every rectangle.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, android.graphics.Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}
