/*
 * Mutable event that carries a tab position, one of the EVENT_TYPE codes and a Bundle of extras.
 * It is filled through setters before being handed to a plugin.
 */
package com.prinoren.framework;

import android.os.Bundle;

/**
 * Description: tab上的一些事件，如点击、双击等
 **/
public class UITemplateEvent {
    public static final int EVENT_TYPE_TAB_CLICK = 0x1;/* tab点击事件 */
    public static final int EVENT_TYPE_TAB_DOUBLE_CLICK = 0x2;/* 双击tab */
    public static final int EVENT_TYPE_TAB_SHOW = 0x3;/* tab显示事件 */
    public static final int EVENT_TYPE_TAB_HIDE = 0x4;/* tab隐藏事件 */

    /**
     * 当前tab的索引
     */
    private int mCurrentTabPosition;
    /**
     * 事件类型
     */
    private int mEventType;
    /**
     * 附加信息
     */
    private Bundle mExtras;


    /**
     * Extras start as an empty Bundle, so callers can add to getExtras straight away.
     */
    public UITemplateEvent() {
        mExtras = new Bundle();
    }

    public int getCurrentTabPosition() {
        return mCurrentTabPosition;
    }

    public void setCurrentTabPosition(int currentTabPosition) {
        mCurrentTabPosition = currentTabPosition;
    }

    public int getEventType() {
        return mEventType;
    }

    public void setEventType(int eventType) {
        mEventType = eventType;
    }

    /**
     * Recreates an empty Bundle if putExtras(null) cleared it, so this never returns null.
     */
    public Bundle getExtras() {
        if (mExtras == null) {
            mExtras = new Bundle();
        }
        return mExtras;
    }

    /**
     * Replaces the current extras rather than merging into them. Passing null makes the next
     * getExtras create a new empty Bundle.
     */
    public void putExtras(Bundle extras) {
        mExtras = extras;
    }
}
