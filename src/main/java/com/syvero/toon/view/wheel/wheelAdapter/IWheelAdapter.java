/*
 * Contract for feeding a wheel: an item count, a view per index or an empty filler view, each
 * given a convertView to reuse, plus registration of data-change observers.
 */
package com.syvero.toon.view.wheel.wheelAdapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface IWheelAdapter {

	public int getItemsCount();
	
	public View getItem(int index, View convertView, ViewGroup parent);
	
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	void registerDataSetObserver(DataSetObserver observer);
	
	void unregisterDataSetObserver(DataSetObserver observer);

}
