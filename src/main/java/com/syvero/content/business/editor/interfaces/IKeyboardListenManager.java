/*
 * Declares keyboard tracking that is set up with a callback and a view, can be asked whether the
 * keyboard is shown, and is torn down by onDestroy.
 */
package com.syvero.content.business.editor.interfaces;

import android.view.View;

public interface IKeyboardListenManager {
    interface IKeyboardListenCallBack {
        /**
         * @param keyBoardHeight 该参数值是键盘主动隐藏下的键盘高度
         */
        void invisibleHeightCallBack(int keyBoardHeight);
    }

    /**
     * @param iKeyboardListen 对该键盘工具需要的回调声明
     */
    void initKeyBoardListen(IKeyboardListenCallBack iKeyboardListen, View inflateToolGroup);

    /**
     * @return 判断当前键盘工程是否被拉起
     */
    boolean getKeyBoardPro();

    void onDestroy();
}
