/*
 * Abstract base that joins an Android View with IConfigLoading. ConfigControlUtil casts the
 * configured class to this type, then shows or dismisses it through the interface. The
 * constructors only forward to View.
 */
package com.syvero.tcardcommon.view.configserver;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 公共loading-view的基类，自定义的类必须实现此类
 */

public abstract class ConfigLoadingView extends View implements IConfigLoading {


    public ConfigLoadingView(Context context) {
        super(context);
    }

    public ConfigLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
