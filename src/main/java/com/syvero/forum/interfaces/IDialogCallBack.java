/*
 * Two no-argument callbacks, one for each button; the dialog calls the one that was pressed.
 */
package com.syvero.forum.interfaces;

/**
 * The two buttons of a confirm dialog.
 */
public interface IDialogCallBack {
    void doCancel();

    void doOk();
}
