/*
 * Builds a one-button dialog from a fixed layout, taking the button's label and text colour from
 * the constructor arguments and wiring its tap to close the dialog and then notify the listener.
 */
package com.syvero.tuser.common.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.listener.DialogClickBtnListener;

/**
 * Dialog with a single button; a tap on it closes the dialog and reports clickRight.
 */
public class DialogOfOneBtn extends Dialog {

    public DialogOfOneBtn(Context context, String btnName, int color, final DialogClickBtnListener listener) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.tuser_dialog_one_btn);
        TextView button = (TextView) findViewById(R.id.tv_dialog_one_btn);
        button.setText(btnName);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; with a null listener the tap
                // only closes it.
                dismiss();
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
    }
}
