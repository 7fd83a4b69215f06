/*
 * Extends the publish view contract with control of the bottom toolbar, access to the
 * RecyclerView, focus positioning, a publishability recheck and keyboard state.
 */
package com.syvero.content.business.editor.interfaces.view;

import android.support.v7.widget.RecyclerView;

public interface RichEditorVInterface extends PublishDefaultVInterface {
    //手绘等特殊情况下,隐藏底部工具栏
    void hideBottonTool();
    //显示底部工具栏
    void showBottonTool();
    //获取到当前显示页面
    RecyclerView getRecyclerView();
    //定位当前焦点位置
    void signFocusPosition(int position);
    //刷新当前页面,校验可发布状态
    void requestCheckPublishable();
    //键盘状态
    boolean getKeyboardPop();
}
