/*
 * Confirm and cancel callbacks for a two-button dialog. The nested class gives empty defaults,
 * plus a String confirm overload that is not part of the interface.
 */
package com.syvero.tcardcommon.view.dialog.listener;

public interface DialogViewListener {
    void btnRightConfirm();

    void btnLeftCancel();

    public static class DialogViewListenerImpl implements DialogViewListener {
        @Override
        public void btnRightConfirm() {

        }

        @Override
        public void btnLeftCancel() {

        }

        public void btnRightConfirm(String text) {

        }
    }
}
