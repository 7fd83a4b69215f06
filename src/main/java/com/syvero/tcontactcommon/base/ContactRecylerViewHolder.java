/*
 * RecyclerView holder whose getView looks up a child of the item view by id through
 * ViewHolder.get, typed to the caller's expected View subclass.
 */
package com.syvero.tcontactcommon.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ContactRecylerViewHolder extends RecyclerView.ViewHolder {
    public ContactRecylerViewHolder(View itemView) {
        super(itemView);
    }

    public   <T extends View> T getView(int viewId) {
        return ViewHolder.get(itemView, viewId);
    }
}
