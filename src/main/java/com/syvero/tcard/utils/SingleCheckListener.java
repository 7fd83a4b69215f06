/*
 * Shows the sex labels from CardSocialConfigs on a NumberPicker inside the shared picker popup and
 * writes the chosen label back to the field.
 */
package com.syvero.tcard.utils;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syvero.tcard.configs.CardSocialConfigs;
import com.syvero.tcard.interfaces.IWheelDataChangeCallback;

/**
 * Picks one of the sex labels on a wheel, starting at the one shown.
 */
public class SingleCheckListener extends CheckListener {

    public SingleCheckListener(Activity context) {
        super(context);
    }

    @Override
    public void handleCheck(View parentView, TextView showView, String itemNum,
                            IWheelDataChangeCallback iWheelDataChangeCallback, String... values) {
        final String[] items = CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX;
        final NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(0);
        // The wheel positions index the label array directly, from 0 to its last entry.
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        // Starts at index 1 only when the field already shows items[1]; any other text, including
        // empty, starts at 0. The array must therefore hold at least two labels.
        picker.setValue(items[1].equals(showView.getText().toString()) ? 1 : 0);
        showPicker(parentView, picker, showView, iWheelDataChangeCallback, new ValueHolder() {
            @Override
            public String getValue() {
                return items[picker.getValue()];
            }
        });
    }
}
