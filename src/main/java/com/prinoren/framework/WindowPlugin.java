/*
 * Base for the object behind one tab window. Subclasses supply the Fragment or View and its TYPE_
 * constant. The event and key hooks do nothing by default.
 */
package com.prinoren.framework;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Description: UITemplate的窗口业务类，用于处理Fragment或者View的事件
 **/
public abstract class WindowPlugin {

    public static final int TYPE_FRAGMENT = 1;
    public static final int TYPE_VIEW = 2;

    public abstract Object getWindow(Context context);

    public abstract int getWindowType();

    public void onWindowEvent(UITemplateEvent event){

    }

    public boolean onKeyDown(int keyCode, KeyEvent event){
        return false;
    }
}
