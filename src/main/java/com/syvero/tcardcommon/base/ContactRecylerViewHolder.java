/*
 * A RecyclerView view holder that finds child views of its item view by id through ViewHolder.get
 * and returns them as the caller's type.
 */
package com.syvero.tcardcommon.base;

import com.syvero.tcontactcommon.base.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ContactRecylerViewHolder extends RecyclerView.ViewHolder {

    public ContactRecylerViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        return ViewHolder.get(itemView, viewId);
    }

}
