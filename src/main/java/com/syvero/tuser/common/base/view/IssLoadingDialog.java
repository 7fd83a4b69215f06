/*
 * Wraps the loading layout in a non-cancelable dialog. The layout's text is remembered as the
 * default, show(msg) swaps in the message and starts the spin after the dialog is shown, and
 * dismiss stops the spin first.
 */
package com.syvero.tuser.common.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.tuser.R;

/**
 * Loading dialog with a spinning mark and a text that can be replaced per show.
 */
public class IssLoadingDialog extends Dialog {

    private final TextView loadingText;
    private final LoadingPageView loadingProgress;
    private final String defaultText;

    public IssLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.tuser_loading);
        setCancelable(false);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingProgress = (LoadingPageView) findViewById(R.id.loading_progress);
        defaultText = loadingText.getText().toString();
    }

    public void show(String msg) {
        // A null or empty msg restores the layout's text, so an earlier custom message does not
        // linger.
        loadingText.setText(TextUtils.isEmpty(msg) ? defaultText : msg);
        show();
        loadingProgress.applyAnimation();
    }

    @Override
    public void dismiss() {
        loadingProgress.clearAnimation();
        super.dismiss();
    }
}
