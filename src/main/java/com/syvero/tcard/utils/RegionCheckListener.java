/*
 * Opens a region picker popup prefilled from the text already in a TextView, split on whitespace
 * into up to three levels. The wheel reports each selection change to a RegionClickListener. On
 * confirm, that listener writes the last value back to the TextView, passes it to an optional
 * callback and closes the popup. setButtonTextColor must be called before handleRegionCheck,
 * because the color is read when the popup is built.
 */
package com.syvero.tcard.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.tcard.interfaces.IWheelDataChangeCallback;
import com.syvero.tcard.view.CardSelectPopWindow;
import com.syvero.tcardcommon.view.wheel.RegionWheel;

/**
 * 地址checker
 */

public class RegionCheckListener extends CheckListener {

    private static final int INDEX_PROVINCE = 0;
    private static final int INDEX_CITY = 1;
    private static final int INDEX_REGION = 2;
    /**
     * 0 unless set, and passed as-is to the popup buttons.
     */
    private int color;//设置确定、取消按钮颜色

    public RegionCheckListener(Activity context) {
        super(context);
    }

    //设置确定、取消按钮颜色
    public void setButtonTextColor(int color) {
        this.color = color;
    }

    /**
     * itemNum and values are ignored; only the view and the callback are used.
     */
    @Override
    public void handleCheck(View parentView, TextView showView, String itemNum,
                            IWheelDataChangeCallback iWheelDataChangeCallback, String... values) {
        handleRegionCheck(parentView, showView, iWheelDataChangeCallback);
    }

    public void handleRegionCheck(View parentView, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
        // A null parentView does nothing. showView must not be null, because its text is read
        // directly.
        if (parentView != null) {
            RegionWheel regionWheel = null;


            if (!TextUtils.isEmpty(showView.getText().toString())) {
                // "A B C" yields three levels and "A B" leaves the third null. Text made only of
                // whitespace splits to an empty array and falls to the default wheel.
                String[] locationInfo = showView.getText().toString().split("\\s");
                int length = locationInfo.length;
                if (length > 1) {
                    regionWheel = new RegionWheel(mContext, null, locationInfo[0], locationInfo[1], length > 2 ? locationInfo[2] : null);
                } else if (length == 1) {
                    regionWheel = new RegionWheel(mContext, null, locationInfo[0], null, null);
                } else {
                    regionWheel = new RegionWheel(mContext);
                }
            } else {
                regionWheel = new RegionWheel(mContext);
            }

            CardSelectPopWindow cardSelectPopWindow = new CardSelectPopWindow(mContext, parentView, regionWheel.getAreaView());
            cardSelectPopWindow.changeButtonColor(color);

            // One object serves as both wheel listener and confirm listener, so the value picked
            // on the wheel is the one written on confirm.
            RegionClickListener clickListener = new RegionClickListener(cardSelectPopWindow, showView, iWheelDataChangeCallback);
            regionWheel.setWheelFinishListener(clickListener);
            cardSelectPopWindow.setConfirmListener(clickListener);
        }
    }

    public void handleRegionCheck(View parentView, TextView showView) {
        handleRegionCheck(parentView, showView, null);
    }

    class RegionClickListener implements RegionWheel.OnWheelFinishListener, View.OnClickListener {
        private final CardSelectPopWindow pw;
        private final TextView showView;
        private final IWheelDataChangeCallback iWheelDataChangeCallback;
        /**
         * Null until the wheel reports a change, so confirming without a change passes null to
         * setText and to the callback.
         */
        private String currentValue;

        public RegionClickListener(CardSelectPopWindow pw, TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.showView = showView;
            this.pw = pw;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
        }

        @Override
        public void onClick(View v) {
            if (showView != null) {
                showView.setText(currentValue);
            }
            if (iWheelDataChangeCallback != null) {
                iWheelDataChangeCallback.wheelDataChangeCallback(currentValue);
            }
            // The popup closes only after the text and callback are updated.
            pw.dismiss();
        }

        @Override
        public void OnChange(String value) {
            currentValue = value;
        }
    }
}
