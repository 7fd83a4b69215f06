/*
 * Holds one row view and searches it with findViewById on every getView call, with no caching, so
 * a missing id gives null each time.
 */
package com.syvero.toon.view.alphabetical;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder that looks its child views up by id.
 */
public class ContactRecylerViewHolder extends RecyclerView.ViewHolder {

    public ContactRecylerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
