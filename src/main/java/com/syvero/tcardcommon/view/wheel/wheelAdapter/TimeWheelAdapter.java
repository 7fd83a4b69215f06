package com.syvero.tcardcommon.view.wheel.wheelAdapter;

import android.content.Context;
import android.text.TextUtils;

/**
 * Numeric Wheel adapter.
 */
public class TimeWheelAdapter extends AbstractWheelTextAdapter {
	
	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;
	
	//Values
	private int minValue;
	/**
	 * Range is inclusive at both ends; maxValue below minValue gives a zero or negative count.
	 */
	private int maxValue;
	
	// format
	private String label;

	/**
	 * Default constructor
	 */
	public TimeWheelAdapter(Context context) {
		// Defaults give the single-digit range 0 to 9, shown as "00" to "09".
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public TimeWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}
	
	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param label the label to append to the item ("mm")
	 */
	public TimeWheelAdapter(Context context, int minValue, int maxValue, String label) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.label = label;
	}
	
	
	/**
	 * Negative index yields an empty string; an index past the end is pulled back to
	 * getItemsCount(), so e.g. min 0, max 9, index 15 shows "10", one past the last value.
	 */
	@Override
	public CharSequence getItemText(int index) {
		String res = "";
		if (index >= 0) {
			// 索引超出条目数时向回收缩
			int countNub = getItemsCount();
			int sub = countNub - index;
			while (sub < 0) {
				index--;
				sub = countNub - index;
			}
			int value = minValue + index;
			// Pads only values under 10, e.g. 5 becomes "05"; negative values get a leading zero
			// too, e.g. -3 becomes "0-3".
			String formatValue = value < 10 ? "0" + value : "" + value;
			// Label is appended only when non-empty, so null and "" both leave the bare number.
			res = !TextUtils.isEmpty(label) ? formatValue + label : formatValue;
		}
		return res;
	}
	
	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

}
