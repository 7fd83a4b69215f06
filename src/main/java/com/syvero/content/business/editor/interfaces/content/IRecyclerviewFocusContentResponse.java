/*
 * Declares callbacks that a list of editable rows uses to report which EditText holds focus, to
 * ask for scrolling clear of the keyboard, to query keyboard and emoji panel state, and to request
 * a submit check.
 */
package com.syvero.content.business.editor.interfaces.content;

import android.widget.EditText;

public interface IRecyclerviewFocusContentResponse {

    /**
     * @param editText 获取当前焦点的EditText
     */
    void focusContentCallBack(EditText editText, boolean animateClear);

    /**
     * 获取焦点所在的Title 对象
     * 需要额外处理一下Title
     */
    void focusTitleCallBack(EditText editText);

    /**
     * 自动滚动,希望跟随当前焦点与键盘所显示的位置不被挡住
     */
    void followScrollCurrent(int keyBoardHeight, int type);

    /**
     * 判断表情键盘是否输出
     */
    boolean isEmojiOpen();

    /**
     * 判断键盘是否拉起
     */
    boolean getKeyboardPop();

    /**
     * 提交的校验
     */
    void requestCheckData(boolean isCheckAdapter);
}
