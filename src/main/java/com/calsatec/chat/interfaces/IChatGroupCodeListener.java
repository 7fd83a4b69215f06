/*
 * Callbacks for identifying, saving or dismissing a group code.
 */
package com.calsatec.chat.interfaces;

/**
 * 功能描述:群二维码操作回调
 */

public interface IChatGroupCodeListener {

    void onIdentifyCode();

    void onSaveCodeToPhoto();

    void onCancel();
}
