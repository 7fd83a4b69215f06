/*
 * Shows a date wheel inside a popup anchored to a parent view, then writes the confirmed date into
 * a TextView and an optional callback. The wheel's starting date comes from a "yyyy-MM-dd" string.
 * Each wheel change is recorded by MyClickListener, which applies the latest value only when the
 * popup's confirm button is clicked, and then dismisses the popup.
 */
package com.syvero.transportation.view.mudatewheel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.transportation.card.interfaces.IWheelDataChangeCallback;
import com.syvero.transportation.view.MuCardSelectPopWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MuDateCheckListener {

    private static final int INDEX_YEAR = 0;
    private static final int INDEX_MONTH = 1;
    private static final int INDEX_DAY = 2;

    private final Activity context;
    private String DEFAULT_DATE;

    public MuDateCheckListener(Activity context) {
        this.context = context;
        DEFAULT_DATE = "2017-10-10";
    }

    /**
     * When currentTimeType is true, the default becomes today's date in "yyyy-MM-dd" format;
     * otherwise it is the same fixed string as the other constructor.
     */
    public MuDateCheckListener(Activity context, boolean currentTimeType) {
        this.context = context;
        if (currentTimeType) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            DEFAULT_DATE = format.format(date);
        } else {
            DEFAULT_DATE = "2017-10-10";
        }
    }

    public  void handleRegionCheck(View parentView, TextView showView) {
        // Passes a null checkDate. If showView already has text, showBirthday is therefore null
        // and the wheel falls back to its no-argument constructor.
        handleRegionCheck(parentView, showView, null, null);
    }

    public void handleRegionCheck(View parentView, TextView showView, String checkDate, IWheelDataChangeCallback iWheelDataChangeCallback) {
        // Without a parent view nothing is shown at all.
        if (parentView != null) {
            String showBirthday;
            // A non-empty showView switches the source to the caller's checkDate; an empty one
            // uses DEFAULT_DATE.
            if (showView.getText() != null && !TextUtils.isEmpty(showView.getText().toString())) {
                showBirthday = checkDate;
            } else {
                showBirthday = DEFAULT_DATE;
            }

            MuDateWheel dwView;
            if (!TextUtils.isEmpty(showBirthday) && showBirthday.contains("-")) {
                // For "2020-03-05" the wheel gets year 2020, month 3 and day 5. A non-numeric
                // part, or fewer than three parts, throws out of this method uncaught.
                String[] split = showBirthday.split("-");

                dwView = new MuDateWheel(context, null, Integer.parseInt(split[INDEX_YEAR]), Integer.parseInt(split[INDEX_MONTH]), Integer.parseInt(split[INDEX_DAY]));
            } else {
                dwView = new MuDateWheel(context);
            }
            MuCardSelectPopWindow pw = new MuCardSelectPopWindow(context, parentView, dwView.getTimeView());
            // One listener is registered both as the wheel's change listener and as the popup's
            // confirm listener, so the value it records is the one applied on confirm.
            MyClickListener regionClickListener = new MyClickListener(pw, showView, iWheelDataChangeCallback);
            dwView.setWheelFinishListener(regionClickListener);
            pw.setConfirmListener(regionClickListener);
        }
    }

    class MyClickListener implements MuDateWheel.OnWheelFinishListener, View.OnClickListener {

        private final MuCardSelectPopWindow pw;
        private final TextView showView;
        /**
         * Stays null until the wheel reports a change; confirming before any change just dismisses
         * the popup without touching the view or the callback.
         */
        private String birthday;
        private final IWheelDataChangeCallback iWheelDataChangeCallback;

        public MyClickListener(MuCardSelectPopWindow pw, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.pw = pw;
            this.showView = showView;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(birthday)) {
                if (showView != null) {
                    showView.setText(birthday);
                }
                if (iWheelDataChangeCallback != null) {
                    iWheelDataChangeCallback.wheelDataChangeCallback(birthday);
                }
            }
            pw.dismiss();
        }

        @Override
        public void onChange(String currentValue) {
            birthday = currentValue;
        }
    }
}
