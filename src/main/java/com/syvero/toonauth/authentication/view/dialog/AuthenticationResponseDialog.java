/*
 * A themed dialog whose title, content, confirm text and cancel visibility are all fixed in the
 * constructor. Both buttons share one click handler, which closes the dialog first and then calls
 * the listener.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;

/**
 * 认证提示弹窗: a title, an optional content line, a confirm button and, when asked for, a cancel
 * button. Either button closes the dialog and tells the listener.
 */
public class AuthenticationResponseDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null, in which case the buttons only close the dialog.
     */
    private final OnDialogClickListener mListener;

    public AuthenticationResponseDialog(Context context, boolean showCancel, String title, String content,
                                        String okText, OnDialogClickListener listener) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.auth_response_dialog);
        mListener = listener;
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        TextView contentTv = (TextView) findViewById(R.id.tv_dialog_content);
        contentTv.setText(content);
        // A null or empty content hides the line entirely, so no blank gap is left.
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView okTv = (TextView) findViewById(R.id.tv_sure);
        okTv.setText(okText);
        okTv.setOnClickListener(this);
        View cancel = findViewById(R.id.tv_cancel);
        // A hidden cancel button still keeps its listener but cannot be clicked while GONE.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, so the listener can safely open another
        // dialog.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Any view other than the confirm button counts as cancel.
        if (v.getId() == R.id.tv_sure) {
            mListener.doOk();
        } else {
            mListener.doCancle();
        }
    }

    public interface OnDialogClickListener {
        void doOk();

        void doCancle();
    }
}
