/*
 * Passes the view unchanged to the phoenix RotationParams, adding nothing.
 */
package com.syvero.tframeview.basic.views.dialog;

import android.view.View;

/**
 * 与启动模块相同的动画参数
 */
public class RotationParams extends com.syvero.phoenix.basic.view.dialog.RotationParams {

    public RotationParams(View view) {
        super(view);
    }
}
