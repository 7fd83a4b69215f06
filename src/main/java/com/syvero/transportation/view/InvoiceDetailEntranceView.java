/*
 * A plain TextView subclass with only the layout constructor, so it can be named in XML; it adds
 * no behaviour.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A link line on the trade detail page (recharge, invoice, trade list), labelled by the layout.
 */
public class InvoiceDetailEntranceView extends TextView {

    public InvoiceDetailEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
