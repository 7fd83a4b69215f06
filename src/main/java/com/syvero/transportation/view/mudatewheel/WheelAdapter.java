/*
 * Contract through which a wheel view gets item views by index, a view for an empty slot, the item
 * count, and change notifications through registered observers.
 */
package com.syvero.transportation.view.mudatewheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

    /**Gets the item view at the given index, reusing convertView if possible**/
    View getItem(int index, View convertView, ViewGroup parent);

    /**Gets items count**/
    int getItemsCount();
    /**
     * Takes no index, so the view it returns cannot depend on a position.
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    /**Called when needs to inform new data set**/
    void registerDataSetObserver(DataSetObserver observer);

    /**Called when needs to stop to inform data set**/
    void unregisterDataSetObserver(DataSetObserver observer);
}
