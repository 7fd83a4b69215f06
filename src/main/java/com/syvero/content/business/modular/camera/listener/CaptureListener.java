/*
 * Receives capture events: a photo request and the stages of a recording, with times passed as
 * long values.
 */
package com.syvero.content.business.modular.camera.listener;

public interface CaptureListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(boolean zoom);

    void recordError();

}
