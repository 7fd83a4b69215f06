/*
 * Subclass of the common loading view with just the attribute constructor used for XML inflation,
 * so layouts in this package can declare it.
 */
package com.syvero.tmstore.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地图页面无数据区的加载动画
 */
public class LoadingPageView extends com.syvero.tuser.common.base.view.LoadingPageView {

    public LoadingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
