/*
 * Base for field pickers: a subclass builds a picker view in handleCheck and passes it to
 * showPicker with a ValueHolder that reads the picker's current choice. showPicker wraps the view
 * in a CardSelectPopWindow, which appears as soon as it is built. On confirm it writes the value
 * to the TextView, then to the callback, then closes the popup. Both showView and the callback may
 * be null.
 */
package com.syvero.tcard.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syvero.tcard.interfaces.IWheelDataChangeCallback;

/**
 * Opens a field's picker over parentView; the picked value goes to showView and the callback.
 */
public abstract class CheckListener {

    protected Activity mContext;

    public CheckListener(Activity context) {
        mContext = context;
    }

    public abstract void handleCheck(View parentView, TextView showView, String itemNum,
                                     IWheelDataChangeCallback iWheelDataChangeCallback, String... values);

    /**
     * Shows the picker view in the popup; confirm writes the value the picker holds then.
     */
    protected void showPicker(View parentView, View pickerView, final TextView showView,
                              final IWheelDataChangeCallback callback, final ValueHolder holder) {
        final com.syvero.tcard.view.CardSelectPopWindow pw =
                new com.syvero.tcard.view.CardSelectPopWindow(mContext, parentView, pickerView);
        pw.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the value is where the user left the picker, not where it
                // started.
                String value = holder.getValue();
                if (showView != null) {
                    showView.setText(value);
                }
                if (callback != null) {
                    callback.wheelDataChangeCallback(value);
                }
                pw.dismiss();
            }
        });
    }

    protected interface ValueHolder {
        String getValue();
    }
}
