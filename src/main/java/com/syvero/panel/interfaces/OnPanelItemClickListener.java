package com.syvero.panel.interfaces;

import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.widgets.TextProgressBar;

/**
 * 功能面板按钮点击回调
 */
public interface OnPanelItemClickListener{
    /**
     * @param panelType 当前点击的是哪个item的type
     * @param itemType  当前点击的是哪一个itemType
     * @param items     点击的是哪些item
     * @param index     当前点击的是第几个item
     */
    void onPanelItemClick(int panelType, int itemType, Object items, long index, String name);

    /**
     * 表情下载点击
     */
    void onEmojiDownloadClick(ChatEmojiGridViewAdapter view, TextProgressBar textProgressBar);

    /**
     * 跳转到表情商城
     */
    void onGotoFaceShop();

    /**
     * 权限检测
     */
    boolean hasPanelPermission(String... permissions);
}
