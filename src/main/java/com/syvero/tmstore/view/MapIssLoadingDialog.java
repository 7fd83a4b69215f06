/*
 * Subclass of the common loading dialog under this package; it adds nothing but the context
 * constructor.
 */
package com.syvero.tmstore.view;

import android.content.Context;

import com.syvero.tuser.common.base.view.IssLoadingDialog;

/**
 * 地图页面的加载框
 */
public class MapIssLoadingDialog extends IssLoadingDialog {

    public MapIssLoadingDialog(Context context) {
        super(context);
    }
}
