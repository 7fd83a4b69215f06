/*
 * Shows a list dialog of labels. Tapping a row writes that label into a text view and, when a
 * callback is given, passes the same label to it.
 */
package com.syvero.transportation.card.interfaces.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.syvero.transportation.card.interfaces.IWheelDataChangeCallback;

import java.util.List;

/**
 * Lets the user pick one of a list of labels; the pick is shown in the text view and reported.
 */
public class SingleCheckListener {

    private final Context context;

    public SingleCheckListener(Context context) {
        this.context = context;
    }

    public void handleCheck(View parentView, final TextView showView, final List<String> items,
                            final IWheelDataChangeCallback callback) {
        // The array keeps the list order, so which indexes items directly; tapping the second row
        // uses items.get(1). The builder's item list dismisses the dialog after a tap.
        new AlertDialog.Builder(context).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showView.setText(items.get(which));
                // The callback is optional; passing null only skips the notification.
                if (callback != null) {
                    callback.wheelDataChangeCallback(items.get(which));
                }
            }
        }).show();
    }
}
