/*
 * Callback that receives an Integer value from a dialog click.
 */
package com.syvero.content.business.dependencies.widgets.dialog;

/**
 * 点击事件  正负反馈回调
 */
public interface DialogClickCallBack {
    void callBack(Integer value);
}
