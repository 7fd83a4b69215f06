/*
 * A full-screen popup with two buttons; the caller's single listener receives both clicks.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvero.toonauth.R;

/**
 * 退出拍照确认: leave the camera, or stay and take the picture again; both buttons go to the
 * given listener.
 */
public class CameraPopupWindow extends PopupWindow {

    public CameraPopupWindow(Activity activity, View.OnClickListener listener) {
        // Fills the screen, and focusable is set to true, so the popup takes touches and key
        // events while it is shown.
        super(View.inflate(activity, R.layout.popup_camera_exit, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The same listener handles both buttons, so it must tell them apart by view id.
        getContentView().findViewById(R.id.tv_dialog_cancle).setOnClickListener(listener);
        getContentView().findViewById(R.id.tv_dialog_confirm).setOnClickListener(listener);
    }
}
