/*
 * PopupWindowController calls these as its copy popup is shown and dismissed.
 */
package com.syvero.content.business.dependencies.widgets.text;

/**
 * 长摁 事件开始时，结束时的回调
 */
public interface OnBodyTextPanelLongClickListener {
    void onBodyTextPanelPopupWindowDismiss();
    void onBodyTextPanelPopupWindowShow();
}
