/*
 * Stand-in for the camera view library's JCameraView (a device: the phone's camera with its
 * preview and capture button), kept in the package the app names. A plain view: it shows the tip it
 * is given; as the library's button does, a tap takes a picture and a long press records a video,
 * each as far as the features allow (257 pictures only, 258 videos only, 259 both). A covered lens:
 * the picture is an empty frame of the view's size, the video a clip with no frames (an MP4 header)
 * saved under the video path, handed to the listener with an empty first frame. Only the members
 * the app calls.
 */
package com.syvero.content.business.modular.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.content.business.modular.camera.listener.ErrorListener;
import com.syvero.content.business.modular.camera.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private final TextView tip;
    private JCameraListener jCameraListener;
    private ErrorListener errorListener;
    private boolean opened;
    private int features = 259;
    private String saveVideoPath;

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
                if (opened && jCameraListener != null && features != 258) {
                    jCameraListener.captureSuccess(frame());
                }
            }
        });
        // The file is written at once, while the library's button records for as long as it is
        // held.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (opened && jCameraListener != null && features != 257) {
                    record();
                }
                return true;
            }
        });
    }

    private Bitmap frame() {
        return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
    }

    private void record() {
        File dir = new File(saveVideoPath);
        File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        byte[] header = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(header);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        jCameraListener.recordSuccess(video.getPath(), frame());
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    /**
     * Ignored here, while the library uses the quality as the bit rate of recorded videos.
     */
    public void setMediaQuality(int quality) {
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
        new File(path).mkdirs();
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
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }
}
