/*
 * Abstract View base for a replacement loading indicator. It passes the standard View constructors
 * through and leaves the IConfigLoading methods, showLoading and dismissLoading, to subclasses.
 */
package com.syvero.tuser.common.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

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
