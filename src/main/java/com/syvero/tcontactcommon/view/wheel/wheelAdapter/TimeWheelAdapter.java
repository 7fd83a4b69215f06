package com.syvero.tcontactcommon.view.wheel.wheelAdapter;

import android.content.Context;
import android.text.TextUtils;

public class TimeWheelAdapter extends AbstractWheelTextAdapter {

	// Values
	public static final int DEFAULT_MAX_VALUE = 9;
	private static final int DEFAULT_MIN_VALUE = 0;

	// Min and max values
	private int minValue;
	private int maxValue;
	private String label;


	public TimeWheelAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public TimeWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param label the text appended to each item
	 */
	public TimeWheelAdapter(Context context, int minValue, int maxValue, String label) {
		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.label = label;
	}

	@Override
	public CharSequence getItemText(int index) {
		CharSequence result = "";
		// A negative index yields an empty string with no label appended.
		if (index >= 0) {
			// An index past the end is walked back until getItemsCount() - index is no longer
			// negative, so it stops at index == getItemsCount(), which still maps to maxValue + 1.
			int temp = getItemsCount() - index;
			while (temp < 0){
				index--;
				temp = getItemsCount() - index;
			}
			int value = minValue + (int)index;
			// Values below 10 get a leading zero, e.g. 5 becomes "05"; negative values also get
			// it, e.g. -3 becomes "0-3".
			if (value < 10){
				result = "0" + value;

			}else {
				result = "" + value ;
			}
			if (!TextUtils.isEmpty(label)){
				result += label;
			}
		}
		return result;
	}

	@Override
	public int getItemsCount() {
		// Both bounds are inclusive, so the defaults 0 and 9 give 10 items.
		return maxValue - minValue + 1;
	}

}
