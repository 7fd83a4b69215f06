/*
 * Wraps LinearLayoutManager so that an IndexOutOfBoundsException raised while laying out children
 * is caught and printed instead of crashing the app.
 */
package com.syvero.content.business.dependencies.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical list layout that survives the IndexOutOfBoundsException RecyclerView throws when its
 * data changed without being told; the layout pass is dropped instead.
 */
public class PreventIOOBELinearLayoutManager extends LinearLayoutManager {

    public PreventIOOBELinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is only printed; layout goes on from wherever the parent class
            // stopped.
            e.printStackTrace();
        }
    }
}
