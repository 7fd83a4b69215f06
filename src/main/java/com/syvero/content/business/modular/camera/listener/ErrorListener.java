/*
 * Reports a general camera error or an audio permission error; RichCameraActivity may show its
 * failure dialog for either.
 */
package com.syvero.content.business.modular.camera.listener;

public interface ErrorListener {
    void onError();
    void AudioPermissionError();
}
