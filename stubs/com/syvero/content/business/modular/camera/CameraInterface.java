/*
 * Stand-in for the camera view library's CameraInterface (a device: the phone's camera), kept in
 * the package the app names: only the focus callback that the camera states take.
 */
package com.syvero.content.business.modular.camera;

public class CameraInterface {

    public interface FocusCallback {
        void focusSuccess();
    }
}
