/*
 * Gives SelectItemView a DateCheckListener as its picker and passes field values through
 * unchanged, except that a null value is read back as an empty string.
 */
package com.syvero.tcard.view.custom;

import android.app.Activity;
import android.content.Context;

import com.syvero.tcard.interfaces.IWheelDataChangeCallback;
import com.syvero.tcard.utils.CheckListener;
import com.syvero.tcard.utils.DateCheckListener;

/**
 * Birthday (or other date) field, picked on a date wheel as yyyy-MM-dd.
 */
public class BirthdayItemView extends SelectItemView {

    public BirthdayItemView(int listItemType, IWheelDataChangeCallback callback) {
        super(listItemType, callback);
    }

    @Override
    protected CheckListener createCheckListener(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        return new DateCheckListener((Activity) context);
    }

    @Override
    protected String resetValueData(String fieldValue) {
        return fieldValue;
    }

    @Override
    protected String getValueData(String fieldValue) {
        // Null becomes "" so callers always receive a string.
        return fieldValue == null ? "" : fieldValue;
    }
}
