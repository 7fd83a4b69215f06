/*
 * Subclasses supply the content view and may adjust the window; onCreateDialog calls the two in
 * that order.
 */
package com.calsatec.chat.utils.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Base of the chat's dialogs: a dialog fragment without title whose content comes from
 * onCreateDialogView and whose window a subclass may set up in initWindow.
 */
public abstract class BaseDialog extends DialogFragment {

    protected abstract View onCreateDialogView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(onCreateDialogView());
        // Runs after the content is set, so a subclass sees the window with its content in place.
        initWindow(dialog.getWindow());
        return dialog;
    }

    protected void initWindow(Window window) {
    }
}
