package com.syvero.tcardcommon.view.wheel.wheelAdapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Gets a wheel view that will be useful as a 'padding' view.
	 * For example, if the wheel has a variable number of items that may not fill 
	 * the height of the wheel view, the padding views can be used to remove 
	 * any shadowing effect (used by some wheel themes) from the top and bottom 
	 * items.
	 * 
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty wheel item View
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
    /**
     * Registers an observer
     * @param observer the {@link DataSetObserver}
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters an observer
     * @param observer the {@link DataSetObserver}
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
