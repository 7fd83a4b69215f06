/*
 * Move callback returns a boolean; dismissal receives only the removed position.
 */
package com.syvero.customhomepage.listener;

/**
 * RecyclerView.adapter实现该接口 移动回调
 */

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
