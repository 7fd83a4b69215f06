package com.syvero.tcardcommon.view.dialog.utils;

import java.util.Observable;

/**
 * Settings of an operation-list dialog; the dialog's list adapter observes it while the dialog
 * is shown.
 */
public class OperateDialogConfig extends Observable {
}
