/*
 * Builds a horizontal row in code from a label and an EditText; callers read the trimmed text, set
 * it, or take the EditText itself.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of the invoice form: its label (the layout's android:hint) and the input.
 */
public class InvoiceFormView extends LinearLayout {

    private final EditText input;

    public InvoiceFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        // With no attributes, as when the view is created in code, the label stays empty.
        label.setText(attrs == null ? null : context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint}).getText(0));
        addView(label);
        input = new EditText(context);
        // Width 0 with weight 1 lets the input fill whatever width the label leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getInputET() {
        return input;
    }

    public String getInputText() {
        return input.getText().toString().trim();
    }

    public void setInputText(String text) {
        input.setText(text);
    }
}
