/*
 * Contract for a QR scanner host: it exposes its Handler and CameraManager, receives decoded
 * Results and takes a brightness parameter.
 */
package com.syvero.toon.scan.core;

import android.os.Handler;

import com.google.zxing.Result;
import com.syvero.toon.scan.core.camera.CameraManager;

public interface QrcodeScanner {
    Handler getHandler();

    CameraManager getCameraManager();

    void handleDecode(Result rawResult);

    void bitmapBright(int param);

    /**
     * These five constants are distinct message codes: decode, decode failed, decode succeeded,
     * quit and restart preview.
     */
    int decode = 1;
    int decode_failed = 2;
    int decode_succeeded = 3;
    int quit = 4;
    int restart_preview = 5;
}
