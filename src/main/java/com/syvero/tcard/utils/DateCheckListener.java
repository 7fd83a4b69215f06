/*
 * Builds an Android DatePicker preset from the field's current text and lets
 * CheckListener.showPicker send back the choice as zero-padded text.
 */
package com.syvero.tcard.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.syvero.tcard.interfaces.IWheelDataChangeCallback;

import java.util.Locale;

/**
 * Picks a date (yyyy-MM-dd), starting at the one shown or 1990-01-01.
 */
public class DateCheckListener extends CheckListener {

    public DateCheckListener(Activity context) {
        super(context);
    }

    @Override
    public void handleCheck(View parentView, TextView showView, String itemNum,
                            IWheelDataChangeCallback iWheelDataChangeCallback, String... values) {
        int[] ymd = {1990, 1, 1};
        String shown = showView.getText().toString();
        // The pattern takes a four-digit year with a one- or two-digit month and day. Any other
        // text, including empty text, keeps the defaults already in ymd.
        if (!TextUtils.isEmpty(shown) && shown.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] parts = shown.split("-");
            for (int i = 0; i < 3; i++) {
                ymd[i] = Integer.parseInt(parts[i]);
            }
        }
        final DatePicker picker = new DatePicker(mContext);
        // DatePicker months run from 0, so the 1-based month is lowered by one here and raised
        // again in getValue.
        picker.init(ymd[0], ymd[1] - 1, ymd[2], null);
        showPicker(parentView, picker, showView, iWheelDataChangeCallback, new ValueHolder() {
            @Override
            public String getValue() {
                // Locale.US keeps the digits ASCII, and %02d pads, so month 3 day 5 becomes 03 and
                // 05.
                return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(),
                        picker.getMonth() + 1, picker.getDayOfMonth());
            }
        });
    }
}
