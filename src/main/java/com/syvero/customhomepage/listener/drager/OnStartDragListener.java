/*
 * Callback through which a view holder asks its host to start dragging it.
 */
package com.syvero.customhomepage.listener.drager;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
