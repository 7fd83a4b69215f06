/*
 * Builds an AlertDialog with a message and two buttons. The left text goes on the negative button
 * and the right text on the positive one. A single click listener turns the pressed button into 0
 * or 1 for the Resolve, and the button colours are applied once the dialog is shown.
 */
package com.syvero.content.business.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.solbeto.router.Resolve;

/**
 * A two-button prompt of the content screens; the resolve hears 0 for the left button and 1 for
 * the right one.
 */
public class ContentDialog {

    /**
     * Collects the settings with chained setters. Nothing is built until createDialog, and each
     * call to it builds a new dialog.
     */
    public static class Builder {
        private final Context mContext;
        private String mMsg;
        private String mLeftText;
        private String mRightText;
        private int mLeftColor;
        private int mRightColor;
        /**
         * Cancelable by default. A dialog cancelled by back or an outside tap calls no button
         * listener, so the resolve hears nothing.
         */
        private boolean mCancelable = true;
        private Resolve<Integer> mResolve;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMsg(String msg) {
            mMsg = msg;
            return this;
        }

        /** color 0 keeps the button's own colour. */
        public Builder setLeftBtn(String text, int color) {
            mLeftText = text;
            mLeftColor = color;
            return this;
        }

        public Builder setRightBtn(String text, int color) {
            mRightText = text;
            mRightColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setResolve(Resolve<Integer> resolve) {
            mResolve = resolve;
            return this;
        }

        public Dialog createDialog() {
            // One listener serves both buttons. The positive (right) button maps to 1 and every
            // other button to 0.
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mResolve != null) {
                        mResolve.call(which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
                    }
                }
            };
            final AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(mMsg)
                    .setNegativeButton(mLeftText, click)
                    .setPositiveButton(mRightText, click)
                    .setCancelable(mCancelable)
                    .create();
            // The buttons are looked up when the dialog shows, once its views exist. tint skips a
            // button that getButton returned as null.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    tint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), mLeftColor);
                    tint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), mRightColor);
                }
            });
            return dialog;
        }

        private static void tint(Button button, int color) {
            // 0 means no colour was given. A colour whose int value is 0, such as fully
            // transparent black, is therefore never applied.
            if (button != null && color != 0) {
                button.setTextColor(color);
            }
        }
    }
}
