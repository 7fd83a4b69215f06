/*
 * Subclasses tuser's IssLoadingDialog under this package; its only constructor passes the context
 * straight through.
 */
package com.syvero.tcontactcommon.view.view;

import android.content.Context;

/**
 * The loading dialog of the contact pages (tuser's IssLoadingDialog).
 */
public class IssLoadingDialog extends com.syvero.tuser.common.base.view.IssLoadingDialog {

    public IssLoadingDialog(Context context) {
        super(context);
    }
}
