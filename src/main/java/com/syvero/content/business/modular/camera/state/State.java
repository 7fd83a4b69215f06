/*
 * Operations a camera state must support: starting and stopping the preview, taking a photo,
 * recording and stopping a recording, cancel, confirm and restart, focusing at a point, switching
 * cameras and zooming. Several of them take the preview SurfaceHolder together with the screenProp
 * value.
 */
package com.syvero.content.business.modular.camera.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.syvero.content.business.modular.camera.CameraInterface;

public interface State {
    void start(SurfaceHolder holder, float screenProp);

    void stop();

    void capture();

    void record(Surface surface, float screenProp);

    void stopRecord(boolean isShort, long time);

    void cancel(SurfaceHolder holder, float screenProp);

    void confirm();

    void restart();

    void focus(float x, float y, CameraInterface.FocusCallback callback);

    void switchCamera(SurfaceHolder holder, float screenProp);

    void zoom(boolean zoom, int zoomParam);
}
