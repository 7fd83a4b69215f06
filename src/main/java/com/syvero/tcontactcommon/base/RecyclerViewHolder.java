/*
 * Adds nothing to BaseViewHolder; it only gives these rows a type of their own.
 */
package com.syvero.tcontactcommon.base;

import android.view.View;

/**
 * The holder of a row made by ClassifyBaseAdapter (the row, with its letter header when shown).
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
