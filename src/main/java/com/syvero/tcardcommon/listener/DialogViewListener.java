/*
 * A callback interface for a dialog's right and left buttons. The nested DialogViewListenerImpl
 * gives empty bodies, plus an extra String overload of the right-button callback, so a subclass
 * can override just one of them.
 */
package com.syvero.tcardcommon.listener;

/**
 * Dialog的按须使用事件的监听
 */
public interface DialogViewListener {

    /**
     * 右按钮的点击事件
     */
    void btnRightConfirm();
    /**
     * 左按钮的点击事件
     */
    void btnLeftCancel();

    /**
     * 实现空方法
     */
    class DialogViewListenerImpl implements DialogViewListener{
        @Override
        public void btnRightConfirm() {
        }

        @Override
        public void btnLeftCancel() {
        }
        /**
         * 右按钮的点击事件
         */
        public void btnRightConfirm(String content) {
        }
    }

}
