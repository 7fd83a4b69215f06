/*
 * Passes the view unchanged to the phoenix AlptaParams, adding nothing.
 */
package com.syvero.tframeview.basic.views.dialog;

import android.view.View;

/**
 * 与启动模块相同的动画参数
 */
public class AlptaParams extends com.syvero.phoenix.basic.view.dialog.AlptaParams {

    public AlptaParams(View view) {
        super(view);
    }
}
