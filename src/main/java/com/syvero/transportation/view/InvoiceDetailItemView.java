/*
 * Builds a horizontal row in code: a label filled from the layout's hint attribute, then a value
 * text that setValue fills.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A line of the trade detail page: its label (the layout's android:hint) and its value.
 */
public class InvoiceDetailItemView extends LinearLayout {

    private final TextView value;

    public InvoiceDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText(context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint}).getText(0));
        // Width 0 with weight 1 lets the label take the spare width, pushing the value to the
        // row's end.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        value = new TextView(context);
        addView(value);
    }

    public void setValue(String text) {
        value.setText(text);
    }
}
