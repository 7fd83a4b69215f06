/*
 * Shows a camera preview on its own surface, sets the camera up, and takes a JPEG photo after
 * autofocus. openCamera opens a camera through setCameraFront when none is held; otherwise it
 * reattaches the surface and restarts the preview. setCameraFront sets the display rotation, JPEG
 * output, and preview and picture sizes, which are chosen against the screen size read at
 * construction. takePicture runs autofocus in picture mode, and when focus finishes the callback
 * takes the shot; pictureCallback then stops the preview and passes the bytes to
 * listener.onCameraStopped. surfaceDestroyed releases the camera, so openCamera must be called
 * again once a surface exists.
 */
package com.syvero.toonauth.authentication.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import base.utils.CSTAuthModuleScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 153,600 pixels; preview sizes below this are dropped (320x240 = 76,800 is removed), while
     * picture sizes are not filtered by it.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320; // normal screen
    // Tolerance for aspect ratio comparison; small differences in aspect ratio
    // below this tolerance are ignored
    private static final double MAX_ASPECT_DISTORTION = 0.1;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Set by setCameraFront to a value from 0 to 359 and passed to setDisplayOrientation.
     */
    int cameraPreviewDegree;// 相机Preview应旋转的度数
    private Context context;
    /**
     * Flags for autoFocus(int): 0 reports the focus result to the listener, 1 takes a picture once
     * focusing ends.
     */
    final int EXTERNAL_CALL_AUTO_FOCUS = 0;
    final int INNER_CALL_AUTO_FOCUS = 1;
    /**
     * Changed only after setCameraFront has opened a camera and started its preview without an
     * exception.
     */
    public boolean isCameraFront = false;
    private int screenWidth;
    private int screenHeight;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
        // Read once; both size helpers compare candidate sizes against these two values.
        screenWidth = CSTAuthModuleScreenUtil.widthPixels;
        screenHeight = CSTAuthModuleScreenUtil.heightPixels;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mHolder = getHolder();
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        mHolder.addCallback(this);
        // Push-buffer type is the surface type older API levels expect for a camera preview; newer
        // levels ignore the call.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.context = context;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Because the camera is released with the surface, mCamera is null afterwards and the next
        // openCamera opens a camera again.
        releaseCamera();
    }

    public void openCamera() {
        // With no camera held, setCameraFront(isCameraFront) opens one; with a camera held, only
        // the surface is rebound and the preview restarted, e.g. after pictureCallback stopped it.
        if (mCamera == null)
            setCameraFront(isCameraFront);
        else {
            try {
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
            } catch (Exception e) {
                cameraErrorToast();
                e.printStackTrace();
            }
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
                cameraErrorToast();
                e.printStackTrace();
            }
        }
    }

    public void autoFocus() {
        autoFocus(EXTERNAL_CALL_AUTO_FOCUS);
    }

    /**
     * When no camera is open nothing happens and the listener receives no callback.
     */
    public void autoFocus(final int flag) {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {

                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // Only external calls report the success flag to the listener.
                        if (flag == EXTERNAL_CALL_AUTO_FOCUS && listener != null)
                            listener.onAutoFocus(success);
                        if (INNER_CALL_AUTO_FOCUS == flag) {
                            // The picture is taken whether or not focus succeeded; only the JPEG
                            // callback is given, so no shutter or raw callback runs.
                            camera.takePicture(null, null, pictureCallback);
                        }
                    }
                });
            } catch (Exception e) {
                // If autoFocus throws at once, external callers still get onAutoFocus(false); in
                // picture mode only the toast appears and no picture is taken.
                if (flag == EXTERNAL_CALL_AUTO_FOCUS && listener != null)
                    listener.onAutoFocus(false);
                cameraErrorToast();
                e.printStackTrace();
            }
        }
    }

    public void takePicture() {
        autoFocus(INNER_CALL_AUTO_FOCUS);
    }

    private OnCameraStatusListener listener;

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);

        void onAutoFocus(boolean success);
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                // The camera stays open with its preview stopped; openCamera takes the else branch
                // to resume it.
                camera.stopPreview();
            } catch (Exception e) {
                cameraErrorToast();
                e.printStackTrace();
            }

            // The bytes are JPEG because setCameraFront set the picture format.
            if (listener != null)
                listener.onCameraStopped(data);
        }
    };

    /**
     * Scans cameras in index order and opens only the first whose facing matches the rule below;
     * if none matches, the current camera and isCameraFront are left as they are.
     */
    public void setCameraFront(boolean isFront) {
        CameraInfo cameraInfo = new CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            // Reading the condition as written: isFront false selects a front-facing camera, and
            // isFront true selects a back-facing one.
            if (!isFront && cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT
                    || isFront
                    && cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {

                try {
                    // Any held camera is stopped and released before opening, so at most one
                    // camera is held at a time.
                    if (null != mCamera) {
                        mCamera.stopPreview();
                        mCamera.release();
                        mCamera = null;
                    }

                    // If open throws, mCamera is already null from the release above, and the
                    // outer catch shows the toast.
                    mCamera = Camera.open(i);
                    if (mCamera != null) {
                        // Requires context to be an Activity; any other context makes this cast
                        // throw, the outer catch shows the toast, and no preview starts.
                        int rotation = ((Activity) context).getWindowManager()
                                .getDefaultDisplay().getRotation();
                        int degrees = 0;
                        switch (rotation) {
                            case Surface.ROTATION_0:
                                degrees = 0;
                                break;
                            case Surface.ROTATION_90:
                                degrees = 90;
                                break;
                            case Surface.ROTATION_180:
                                degrees = 180;
                                break;
                            case Surface.ROTATION_270:
                                degrees = 270;
                                break;
                        }
                        // 获取与相机和显示方向差的度数
                        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                            // The front camera's rotation is computed and then negated. For
                            // example, orientation 270 with rotation 0 gives (270+0)%360 = 270,
                            // and then (360-270)%360 = 90.
                            cameraPreviewDegree = (cameraInfo.orientation + degrees) % 360;
                            cameraPreviewDegree = (360 - cameraPreviewDegree) % 360;
                        } else {
                            // For example, orientation 90 with rotation 0 gives 90, and with
                            // rotation 90 it gives (90-90+360)%360 = 0.
                            cameraPreviewDegree = (cameraInfo.orientation - degrees + 360) % 360;
                        }
                        mCamera.setDisplayOrientation(cameraPreviewDegree);

                        Parameters parameters = mCamera.getParameters();
                        // 设置输出图片
                        parameters.setPictureFormat(ImageFormat.JPEG);
                        // JPEG quality on the 0 to 100 scale.
                        parameters.setJpegQuality(90);
                        parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                        parameters.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);

                        // Each helper falls back to the camera's current size, so the null checks
                        // keep whatever the camera already had.
                        Size mPreviewSize = findBestPreviewResolution(parameters);
                        if (mPreviewSize != null) {
                            parameters.setPreviewSize(mPreviewSize.width,
                                    mPreviewSize.height);
                        }
                        Size adapterSize = findBestPictureResolution(parameters);
                        if (adapterSize != null) {
                            parameters.setPictureSize(adapterSize.width,
                                    adapterSize.height);
                        }
                        // If the device rejects this parameter set, a toast is shown, but the
                        // preview still starts with the camera's previous parameters.
                        try {
                            mCamera.setParameters(parameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                            cameraErrorToast();
                        }
                        mCamera.setPreviewDisplay(mHolder);
                        mCamera.startPreview();
                        // Reached only when every step above succeeded, so the flag tracks the
                        // camera actually running.
                        isCameraFront = isFront;
                    }
                } catch (Exception e) {
                    cameraErrorToast();
                    e.printStackTrace();
                }
                // The loop stops after the first matching camera even if opening it failed, so no
                // later camera with the same facing is tried.
                break;
            }
        }
    }

    private void cameraErrorToast() {
        Toast.makeText(getContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns an exact screen-size match if one exists. Otherwise it returns the largest size
     * within 0.01 of the screen aspect ratio, then the largest size within 0.1 with at least
     * MIN_PREVIEW_PIXELS. If none qualify, it returns the camera's current preview size.
     */
    private Size findBestPreviewResolution(Parameters cameraParameters) {
        Size defaultPreviewResolution = cameraParameters.getPreviewSize();

        List<Size> rawSupportedSizes = cameraParameters.getSupportedPreviewSizes();
        if (rawSupportedSizes != null) {
            // Sort by size, descending
            List<Size> supportedPreviewResolutions = new ArrayList<>(rawSupportedSizes);
            Collections.sort(supportedPreviewResolutions,
                    new Comparator<Size>() {
                        @Override
                        public int compare(Size a, Size b) {
                            // Sorts by pixel count, largest first, so get(0) on a filtered list
                            // gives the largest survivor; Collections.sort is stable, so sizes
                            // with equal counts keep the camera's order.
                            int aPixels = a.height * a.width;
                            int bPixels = b.height * b.width;
                            if (bPixels < aPixels) {
                                return -1;
                            }
                            if (bPixels > aPixels) {
                                return 1;
                            }
                            return 0;
                        }
                    });

            // Remove sizes that are unsuitable
            List<Size> aspectRatioList = new ArrayList();
            // For a 1080x1920 screen this is 0.5625.
            double screenAspectRatio = (double) screenWidth
                    / (double) screenHeight;
            Iterator<Size> it = supportedPreviewResolutions.iterator();

            while (it.hasNext()) {
                Size supportedPreviewResolution = it.next();
                int width = supportedPreviewResolution.width;
                int height = supportedPreviewResolution.height;
                if (width * height < MIN_PREVIEW_PIXELS) {
                    it.remove();
                    continue;
                }

                // A size wider than tall is swapped before comparing, so 1920x1080 is checked as
                // 1080x1920 and matches a 1080x1920 screen exactly.
                boolean isCandidatePortrait = width > height;
                int maybeFlippedWidth = isCandidatePortrait ? height : width;
                int maybeFlippedHeight = isCandidatePortrait ? width : height;
                if (maybeFlippedWidth == screenWidth && maybeFlippedHeight == screenHeight) {
                    return supportedPreviewResolution;
                }
                double aspectRatio = (double) maybeFlippedWidth
                        / (double) maybeFlippedHeight;
                // Against 0.5625, 1280x720 becomes 720/1280 = 0.5625 with distortion 0 and is
                // kept; 640x480 gives 0.75 with distortion 0.1875, which is over 0.1, so it is
                // removed.
                double distortion = Math.abs(aspectRatio - screenAspectRatio);
                if (distortion > MAX_ASPECT_DISTORTION) {
                    it.remove();
                    continue;
                }

                // Sizes within 0.01 also go to the preferred list; those between 0.01 and 0.1
                // remain only in the fallback list. Because iteration runs largest first, both
                // lists stay in descending order.
                if (distortion < 0.01) {
                    aspectRatioList.add(supportedPreviewResolution);
                }
            }

            // Prefer the largest size whose aspect ratio nearly matches the screen,
            // otherwise take the largest remaining size
            if (!aspectRatioList.isEmpty()) {
                defaultPreviewResolution = aspectRatioList.get(0);
            } else {
                // found the max screen resolution
                if (!supportedPreviewResolutions.isEmpty()) {
                    // After the loop this list holds only sizes that passed both filters; if it is
                    // empty, the camera's current preview size is kept.
                    defaultPreviewResolution = supportedPreviewResolutions
                            .get(0);
                }
            }

        }

        return defaultPreviewResolution;
    }

    /**
     * Uses the same matching as the preview helper, but with no minimum pixel count, so small
     * picture sizes can still be chosen.
     */
    private Size findBestPictureResolution(Parameters cameraParameters) {
        List<Size> supportedPicResolutions = cameraParameters
                .getSupportedPictureSizes();

        Size defaultPictureResolution = cameraParameters.getPictureSize();

        List<Size> sortedSupportedPicResolutions = new ArrayList<>(supportedPicResolutions);
        Collections.sort(sortedSupportedPicResolutions, new Comparator<Size>() {
            @Override
            public int compare(Size a, Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });

        List<Size> aspectRatioList = new ArrayList();

        double screenAspectRatio = (double) screenWidth / (double) screenHeight;

        Iterator<Size> it = sortedSupportedPicResolutions.iterator();
        Size result = null;
        while (it.hasNext()) {
            Size supportedPreviewResolution = it.next();
            int width = supportedPreviewResolution.width;
            int height = supportedPreviewResolution.height;

            boolean isCandidatePortrait = width > height;
            int maybeFlippedWidth = isCandidatePortrait ? height : width;
            int maybeFlippedHeight = isCandidatePortrait ? width : height;
            // An exact match stops the scan, and it is returned before either fallback list is
            // considered.
            if (maybeFlippedWidth == screenWidth && maybeFlippedHeight == screenHeight) {
                result = supportedPreviewResolution;
                break;
            }

            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > MAX_ASPECT_DISTORTION) {
                it.remove();
                continue;
            }

            if (distortion < 0.01) {
                aspectRatioList.add(supportedPreviewResolution);
            }
        }

        if (result != null)
            return result;

        if (!aspectRatioList.isEmpty()) {
            result = aspectRatioList.get(0);
        } else {
            // found the max screen resolution
            if (!sortedSupportedPicResolutions.isEmpty()) {
                result = sortedSupportedPicResolutions.get(0);
            } else {
                // Reached only when every size was removed for distortion or the camera listed
                // none.
                result = defaultPictureResolution;
            }
        }
        return result;
    }

    /**
     * Returns 0 until setCameraFront has opened a camera.
     */
    public int getCameraPreviewDegree() {
        return cameraPreviewDegree;
    }
}
