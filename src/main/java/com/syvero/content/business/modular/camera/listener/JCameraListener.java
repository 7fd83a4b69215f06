/*
 * Delivers a captured photo bitmap, or a recorded video path with its first frame, or a quit
 * request.
 */
package com.syvero.content.business.modular.camera.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);
    void recordSuccess(String url, Bitmap firstFrame);
    void quit();
}
