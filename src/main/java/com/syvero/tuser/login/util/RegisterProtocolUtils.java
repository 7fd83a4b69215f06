/*
 * Shows a RegisterProtocolDialog with the given title, content, button labels, colours and click
 * listener, then makes it ignore taps outside it and routes key events, such as Back, to the
 * supplied key listener.
 */
package com.syvero.tuser.login.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvero.tuser.common.listener.DialogClickBtnListener;
import com.syvero.tuser.login.view.RegisterProtocolDialog;

public class RegisterProtocolUtils {

    public void createDialog(Context context, String titleName, String content, String ok, String cancel, int okColor, int cancelColor, DialogClickBtnListener dialogClickBtnListener, DialogInterface.OnKeyListener onKeyListener){
        Dialog dialog = new RegisterProtocolDialog(context, titleName, content, ok, cancel, okColor, cancelColor, dialogClickBtnListener);
        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(onKeyListener);
    }
}
