/*
 * Only forwards the context to the phoenix IssLoadingDialog, so both look and behave alike.
 */
package com.syvero.tframeview.basic.views.dialog;

import android.content.Context;

/**
 * 主页的加载框：与启动模块的加载框相同
 */
public class IssLoadingDialog extends com.syvero.phoenix.basic.view.dialog.IssLoadingDialog {

    public IssLoadingDialog(Context context) {
        super(context);
    }
}
