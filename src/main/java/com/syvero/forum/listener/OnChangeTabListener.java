/*
 * position is the index of the tab to show.
 */
package com.syvero.forum.listener;

/**
 * Switches the relation screen to another tab.
 */
public interface OnChangeTabListener {
    void changeTo(int position);
}
