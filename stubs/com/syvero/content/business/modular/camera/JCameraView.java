/*
 * Stand-in for the camera view library's JCameraView (a device: the phone's camera with its
 * preview and capture button), kept in the package the app names. A plain view: it shows the tip it
 * is given, and a tap takes a picture as a covered lens would (an empty frame of the view's size,
 * handed to the listener). Only the members the app calls.
 */
package com.syvero.content.business.modular.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.content.business.modular.camera.listener.ErrorListener;
import com.syvero.content.business.modular.camera.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private final TextView tip;
    private JCameraListener jCameraListener;
    private boolean opened;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened && jCameraListener != null) {
                    jCameraListener.captureSuccess(Bitmap.createBitmap(Math.max(getWidth(), 1),
                            Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888));
                }
            }
        });
    }

    public void setFeatures(int features) {
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void setMediaQuality(int quality) {
    }

    public void setSaveVideoPath(String path) {
    }

    public void openCamera() {
        opened = true;
    }

    public void onCameraResume() {
    }

    public void doDestroyCamera() {
        opened = false;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }
}
