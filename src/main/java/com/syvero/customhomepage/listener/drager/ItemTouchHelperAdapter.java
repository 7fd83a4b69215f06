/*
 * Move and dismiss contract for adapters used with the drag classes in this package.
 */
package com.syvero.customhomepage.listener.drager;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
