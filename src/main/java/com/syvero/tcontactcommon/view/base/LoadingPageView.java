/*
 * Subclasses tuser's LoadingPageView under this package with both constructors passed straight
 * through, so the contact pages' layouts and code can name it from here.
 */
package com.syvero.tcontactcommon.view.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The turning loading image of the contact pages (tuser's LoadingPageView).
 */
public class LoadingPageView extends com.syvero.tuser.common.base.view.LoadingPageView {

    public LoadingPageView(Context context) {
        super(context);
    }

    public LoadingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
