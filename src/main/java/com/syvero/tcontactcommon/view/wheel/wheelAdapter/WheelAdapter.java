/*
 * Contract a wheel widget uses to get item views, an empty placeholder view and the item count,
 * and to watch for data-set changes.
 */
package com.syvero.tcontactcommon.view.wheel.wheelAdapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {
	
	View getItem(int index, View convertView, ViewGroup parent);
	
	View getEmptyItem(View convertView, ViewGroup parent);

	int getItemsCount();

    void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
