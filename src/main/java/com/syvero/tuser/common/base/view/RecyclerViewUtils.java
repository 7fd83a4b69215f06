/*
 * Hands a footer view to the list's adapter, but only when that adapter is a
 * HeaderAndFooterRecyclerViewAdapter.
 */
package com.syvero.tuser.common.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    /**
     * Puts the footer under the rows of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter.
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // instanceof is false for null, so a list with no adapter, or with any other adapter, is
        // left untouched.
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).setFooterView(view);
        }
    }
}
