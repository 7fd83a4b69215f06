/*
 * Builds two NumberPickers, year and month, side by side in a LinearLayout that callers place
 * through getTimeView. Both pickers share one change handler, which reads both current values and
 * passes "yyyy-MM" to the listener. So a change of either wheel reports the full pair.
 */
package com.syvero.transportation.view.mudatewheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year and month wheel; each change is reported as "yyyy-MM" to the finish listener.
 */
public class MuDateWheel {

    public interface OnWheelFinishListener {
        void onChange(String currentValue);
    }

    private final LinearLayout timeView;
    private final NumberPicker year;
    private final NumberPicker month;
    private OnWheelFinishListener listener;

    public MuDateWheel(Context context) {
        // Calendar.MONTH counts from 0, hence the +1 to get 1 to 12.
        this(context, null, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1, 1);
    }

    public MuDateWheel(Context context, AttributeSet attrs, int y, int m, int d) {
        // The layout must exist before picker runs, since each picker adds itself to it.
        timeView = new LinearLayout(context, attrs);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from ten before the current year up to the current year.
        year = picker(context, thisYear - 10, thisYear, y);
        month = picker(context, 1, 12, m);
    }

    private NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the start value into range, e.g. month 13 shows 12 and month 0 shows 1.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    // The month pads to two digits, e.g. 3 prints "03".
                    listener.onChange(String.format(Locale.CHINA, "%04d-%02d", year.getValue(), month.getValue()));
                }
            }
        });
        timeView.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public LinearLayout getTimeView() {
        return timeView;
    }

    public void setWheelFinishListener(OnWheelFinishListener listener) {
        this.listener = listener;
    }
}
