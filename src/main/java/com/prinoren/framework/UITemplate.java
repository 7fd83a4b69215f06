package com.prinoren.framework;

import android.content.Context;

/**
 * Description: 骨架结构，方便后期切换风格
 **/
public interface UITemplate<T> {

    /**
     * 启动UITemplate
     */
    T onUITemplateStart(Context context);

    /**
     * 切换到指定位置的tab
     *
     * @param position
     */
    void switchTab(int position);
}
