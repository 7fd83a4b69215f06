/*
 * Adds an optional button to the base screen's no-data view: it shows the base view first, then
 * sets up the button found inside mNoDataView.
 */
package com.syvero.transportation.view;

import android.view.View;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.common.base.BaseTitleActivity;

/**
 * Base of the wallet's own screens: the no-data view with its text, description and a button.
 */
public abstract class MuBaseTitleActivity extends BaseTitleActivity {

    public void showNoDataView(int imgRes, int textRes, int descRes, int rightBtnRes, View.OnClickListener listener) {
        showNoDataView(imgRes, getString(textRes), descRes, View.GONE);
        TextView button = mNoDataView.findViewById(R.id.muwallet_base_empty_btn);
        // A zero resource hides the button; the text and listener are only set when a resource is
        // given.
        button.setVisibility(rightBtnRes > 0 ? View.VISIBLE : View.GONE);
        if (rightBtnRes > 0) {
            button.setText(rightBtnRes);
            button.setOnClickListener(listener);
        }
    }

    public void showHasDataView() {
        dismissNoDataView();
    }
}
