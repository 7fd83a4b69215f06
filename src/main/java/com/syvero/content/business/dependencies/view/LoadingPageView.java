/*
 * Gives the content module its own class name for the user module's LoadingPageView; both
 * constructors pass straight through and add no behaviour.
 */
package com.syvero.content.business.dependencies.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The turning image of the content pages' loading state, as the user module draws it.
 */
public class LoadingPageView extends com.syvero.tuser.common.base.view.LoadingPageView {

    public LoadingPageView(Context context) {
        super(context);
    }

    public LoadingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
