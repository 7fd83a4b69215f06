/*
 * Shows a non-cancelable alert from a layout resource and reports which button was pressed to a JS
 * bridge callback. Build collects the texts, colors and the showCancel flag, and build() passes
 * them to the private constructor. showAlert shows the dialog, fills its views and attaches one
 * shared click listener to both buttons. The callback receives a JSON string whose confirm key is
 * true for the confirm button and false for cancel.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertUtil {
    private String title;
    private String content;
    private String confirmText;
    private String confirmColor;
    private String cancelText;
    private String cancelColor;
    private Boolean showCancel;

    private AlertUtil(String title, String content, String confirmText, String confirmColor,
                      String cancelText, String cancelColor, boolean showCancel) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.confirmColor = confirmColor;
        this.cancelText = cancelText;
        this.cancelColor = cancelColor;
        this.showCancel = showCancel;
    }

    public void showAlert(Activity activity, final ICallBackFunction function) {
        // setCancelable(false) blocks back-press dismissal, so the dialog closes through its
        // buttons, each of which sends the callback.
        final AlertDialog alert = new AlertDialog.Builder(activity)
                .setView(R.layout.toongine_layout_alert)
                .setCancelable(false)
                .create();
        alert.show();
        TextView titleView = (TextView) alert.findViewById(R.id.toongine_alter_title);
        titleView.setText(title);
        TextView contentview = (TextView) alert.findViewById(R.id.toongine_alter_content);
        contentview.setText(content);
        final Button btnCancel = (Button) alert.findViewById(R.id.toongine_alterbtn_cancel);
        final Button btnConfirm = (Button) alert.findViewById(R.id.toongine_alterbtn_confirm);
        btnConfirm.setText(confirmText);
        // confirmColor must be a string Color.parseColor accepts. cancelColor is parsed only when
        // the cancel button is shown.
        btnConfirm.setTextColor(Color.parseColor(confirmColor));
        final JSONObject json = new JSONObject();
        final String paramConfirm = "confirm";
        // With showCancel false, both the cancel button and the toogine_alert_view view are set to
        // GONE, so confirm is the only way to close the dialog.
        if (!showCancel) {
            btnCancel.setVisibility(View.GONE);
            alert.findViewById(R.id.toogine_alert_view).setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelText);
            btnCancel.setTextColor(Color.parseColor(cancelColor));
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any click that is not on the confirm button counts as cancel. Example: a
                    // cancel tap produces {"confirm":false}.
                    if (v.getId() == btnConfirm.getId()) {
                        json.put(paramConfirm, true);
                    } else {
                        json.put(paramConfirm, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed before the callback runs. With no callback the choice is
                // simply dropped.
                alert.dismiss();
                if (function != null) {
                    // Status 0 and the same message are sent for both buttons; only the confirm
                    // field carries the choice.
                    function.onCallBack(new CallbackObj(0, "msg-default-success", json.toString()));
                }
            }
        };

        btnCancel.setOnClickListener(onClickListener);
        btnConfirm.setOnClickListener(onClickListener);
    }

    public static class Build {

        private String title;
        private String content;
        private String confirmText;
        private String confirmColor;
        private String cancelText;
        private String cancelColor;
        /**
         * This stays null until setShowCancel is called.
         */
        private Boolean showCancel;

        public Build setTitle(String title) {
            this.title = title;
            return this;
        }


        public Build setContent(String content) {
            this.content = content;
            return this;
        }


        public Build setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }


        public Build setConfirmColor(String confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }


        public Build setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }


        public Build setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Build setCancelColor(String cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }


        public AlertUtil build() {
            // showCancel is unboxed into the constructor's boolean parameter, so build() throws
            // NullPointerException unless setShowCancel was called first.
            return new AlertUtil(title, content, confirmText, confirmColor, cancelText, cancelColor, showCancel);
        }
    }
}
