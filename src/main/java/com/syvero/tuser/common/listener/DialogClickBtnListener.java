/*
 * Callback contract for a dialog with two buttons, with one method per button.
 */
package com.syvero.tuser.common.listener;

public interface DialogClickBtnListener {
    void clickLeft();
    void clickRight();
}
