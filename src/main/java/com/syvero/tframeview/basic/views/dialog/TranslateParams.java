/*
 * Passes the view unchanged to the phoenix TranslateParams, adding nothing.
 */
package com.syvero.tframeview.basic.views.dialog;

import android.view.View;

/**
 * 与启动模块相同的动画参数
 */
public class TranslateParams extends com.syvero.phoenix.basic.view.dialog.TranslateParams {

    public TranslateParams(View view) {
        super(view);
    }
}
