package com.syvero.customhomepage.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.widget.HeaderAndFooterRecyclerViewAdapter;

public class RecyclerViewUtils {

    /**
     * Puts the view above the rows of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter.
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addHeaderView(view);
        }
    }
}
