/*
 * Callbacks a camera screen implements so camera logic can reset or confirm its state, show a
 * photo, play or stop a video, set a tip and handle focus taps.
 */
package com.syvero.content.business.modular.camera;

import android.graphics.Bitmap;

public interface CameraView {

    void resetState(int type);

    void confirmState(int type);

    void showPicture(Bitmap bitmap, boolean isVertical);

    void playVideo(Bitmap firstPic, String url);

    void stopVideo();

    void setTip(String tip);

    void startPreviewCallback();

    boolean handlerFocus(float x, float y);
}
