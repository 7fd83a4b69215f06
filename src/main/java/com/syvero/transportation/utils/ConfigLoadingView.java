/*
 * Abstract View base for pluggable loading indicators: subclasses supply showLoading and
 * dismissLoading from IConfigLoading, and the constructors pass straight through to View for code
 * or XML creation.
 */
package com.syvero.transportation.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能：loading抽象控制类<br></br>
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
