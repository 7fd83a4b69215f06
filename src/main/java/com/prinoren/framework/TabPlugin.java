/*
 * Deprecated tab contract that supplies a Fragment or View, reports which one through getTabType,
 * and receives tab events and key presses.
 */
package com.prinoren.framework;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Description: UITemplate的tab抽象，tab类型为Fragment或View
 **/
@Deprecated
public interface TabPlugin<T> {

    int TAB_TYPE_FRAGMENT = 1;
    int TAB_TYPE_VIEW = 2;

    /**
     * 获取Tab对应的对象
     */
    T getTab(Context context);

    int getTabType();

    void onUITemplateEvent(UITemplateEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
