/*
 * An ImageView that keeps a checked flag and swaps between the on and off drawables whenever the
 * flag is set.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.transportation.R;

/**
 * The check mark of the invoice choice: shows the checked or the unchecked picture.
 */
public class InvoiceCheckImageView extends ImageView {

    private boolean checked;

    public InvoiceCheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts unchecked so the picture matches the flag before any caller sets it.
        setIconChecked(false);
    }

    public boolean isIconChecked() {
        return checked;
    }

    public void setIconChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.muwallet_check_on : R.drawable.muwallet_check_off);
    }
}
