/*
 * Builds and shows a non-cancelable VersionTipDialog and forwards its left and right button clicks
 * to the caller's listener when one is given. A key listener takes over the back key: a first back
 * press either sends the user to the home screen when leftBtnMsg is empty, or dismisses the
 * dialog. The int constants are the values callers pass as type.
 */
package com.syvero.tupdateversion.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.syvero.tupdateversion.view.VersionTipDialog;

public class VersionTipDialogUtils {

    public void showDialog(final Context context, int type, String showTitleImageUrl, String title,
                           String status, String showContent,
                           String leftBtnMsg, String rightBtnMsg, final VersionTipDialog.DialogClickBtnListener listener) {
        final Dialog dialog = new VersionTipDialog(context, type, showTitleImageUrl, title, status,
                showContent, leftBtnMsg, rightBtnMsg, new VersionTipDialog.DialogClickBtnListener() {
            @Override
            public void clickLeft() {

                // A null listener is allowed; clicks are then dropped here.
                if (listener != null) {
                    listener.clickLeft();
                }
            }

            @Override
            public void clickRight() {
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only a first back press, with repeat count 0, is acted on and returns false.
                // Every other key, including held-back repeats, returns true and is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    // Without a left button the update is forced, so back goes to the home screen
                    if (TextUtils.isEmpty(leftBtnMsg)) {

                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addCategory(Intent.CATEGORY_HOME);
                        context.startActivity(i);
                    } else {
                        dialog.dismiss();

                    }
                    return false;
                }
                return true;
            }
        });
        dialog.show();
    }

    public static final int DEFAULT = 0;
    public static final int TITLE_CONTENT = 1;
    public static final int ONLY_TITLE = 2;
    public static final int ONLY_CONTENT = 3;
}
