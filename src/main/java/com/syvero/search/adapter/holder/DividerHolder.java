/*
 * Holds a row view that binds no data, so it only passes the view to RecyclerView.
 */
package com.syvero.search.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerHolder extends RecyclerView.ViewHolder {
    public DividerHolder(View itemView) {
        super(itemView);
    }
}
