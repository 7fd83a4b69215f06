/*
 * Lets a view holder react when selected and when that selection clears.
 */
package com.syvero.customhomepage.listener.drager;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
