/*
 * An abstract View that implements IConfigLoading and leaves that interface's methods to
 * subclasses. Its three constructors pass their arguments straight to View, so subclasses can be
 * built in code or inflated from XML, with or without a default style.
 */
package com.syvero.content.business.dependencies.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.content.business.dependencies.interfaces.IConfigLoading;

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
