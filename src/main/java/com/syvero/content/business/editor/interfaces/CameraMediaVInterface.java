/*
 * Declares a camera-opening call that takes a request code and one of three operation constants
 * (0, 1, 2).
 */
package com.syvero.content.business.editor.interfaces;

import android.content.Context;

public interface CameraMediaVInterface {
    int OPERATION_PHOTOGRAPH_SHOOT = 0;
    int OPERATION_PHOTOGRAPH = 1;
    int OPERATION_SHOOT = 2;//录像

    void openContentRichCamera(Context context, int requestCode, int operation);
}
