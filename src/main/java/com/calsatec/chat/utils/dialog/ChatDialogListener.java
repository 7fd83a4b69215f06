/*
 * Declares two callbacks, one for confirming and one for cancelling.
 */
package com.calsatec.chat.utils.dialog;

public interface ChatDialogListener {

    void onConfirmListener();

    void onCancelListener();
}
