/*
 * Wraps the legacy Camera API for the scanner: open, preview, one-shot frame delivery, torch and
 * release. Every method is synchronized on the instance, so UI calls and frame callbacks cannot
 * interleave. openDriver must run before startPreview, requestPreviewFrame does nothing until
 * preview is running, and closeDriver stops preview before releasing. The static sHasCamera flag
 * is set by init and checked by openDriver.
 */
package com.syvero.toon.scan.core.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开后置相机预览到SurfaceHolder，按请求把一帧预览数据交给解码Handler，控制闪光灯
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    /**
     * Starts as true, so openDriver still tries to open the camera if init was never called.
     */
    private static boolean sHasCamera = true;

    private Camera camera;
    private boolean previewing;

    /**
     * 查明设备是否有相机，扫码界面创建时调用
     */
    public static void init(Context context) {
        sHasCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public CameraManager(Context context) {
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开相机并预览到holder
     *
     * @param rotationDegrees 当前屏幕旋转角度
     */
    public synchronized void openDriver(SurfaceHolder holder, int rotationDegrees) throws IOException {
        if (!sHasCamera) {
            throw new IOException("no camera");
        }
        if (camera == null) {
            // Camera.open opens the first back-facing camera and returns null when the device has
            // none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is used only when supported; otherwise the device default focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }

    /**
     * 让预览方向与屏幕方向一致
     */
    public synchronized void setCameraDisplayOrientation(int rotationDegrees, int cameraId) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored. Example: orientation 270 and rotation 90 give (360 -
            // 0) % 360 = 0. For the back camera, orientation 90 and rotation 0 give 90.
            result = (360 - (info.orientation + rotationDegrees) % 360) % 360;
        } else {
            result = (info.orientation - rotationDegrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is cleared so that no frame arrives after preview
            // stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 下一帧预览数据以 message(what, 宽, 高, data) 发给handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Requests are dropped while not previewing, which ends the decode loop until preview
        // restarts.
        if (camera == null || !previewing) {
            return;
        }
        // A one-shot callback delivers at most one frame per request, so the decoder is never sent
        // more frames than it asked for.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The preview size is read when the frame arrives, and the width and height travel
                // as arg1 and arg2.
                Camera.Size size = camera.getParameters().getPreviewSize();
                if (data != null && size != null) {
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    /**
     * 打开或关闭闪光灯
     */
    public synchronized void setTorch(boolean open) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Only torch and off are used, never auto or on.
        parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Preview is stopped, and its callback cleared, before the camera is released and the
            // field reset to null.
            stopPreview();
            camera.release();
            camera = null;
        }
    }
}
