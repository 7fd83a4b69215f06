/*
 * Base type for the loading view that ConfigControlUtil creates from a class name: a View that
 * also carries IConfigLoading's show and dismiss, with constructors that only forward to View.
 */
package com.syvero.tskin.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class ConfigLoadingView extends View implements IConfigLoading{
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
