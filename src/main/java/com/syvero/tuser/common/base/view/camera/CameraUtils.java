/*
 * Wraps three system hand-offs: starting the camera with a file to write into, starting a crop
 * screen with source and output locations, and asking the media scanner to index a saved file.
 * Callers share one stateless instance from getIntance. They read camera and crop results in their
 * own onActivityResult, under the request code they passed.
 */
package com.syvero.tuser.common.base.view.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Names camera pictures, starts the system camera and crop screens, and tells the media store
 * about saved files.
 */
public class CameraUtils {

    /**
     * Created once when the class loads; the class keeps no fields of its own, so every caller
     * gets the same stateless object.
     */
    private static final CameraUtils INSTANCE = new CameraUtils();

    public static CameraUtils getIntance() {
        return INSTANCE;
    }

    /**
     * A new picture name from the current time, e.g. "IMG_1548400000000".
     */
    public String getCameraName() {
        // Two calls within the same millisecond return the same name, so two pictures named that
        // quickly would share one path.
        return "IMG_" + System.currentTimeMillis();
    }

    /**
     * Takes a picture with the system camera into path (the folder dir is made first); the result
     * comes back to the activity under requestCode.
     */
    public void takePhoto(String dir, String path, Activity activity, int requestCode) {
        // The boolean from mkdirs is ignored, so an existing folder is no obstacle and the camera
        // is started either way.
        new File(dir).mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Passing a file Uri as EXTRA_OUTPUT tells the camera to write the full picture to path
        // instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void refreshingMediaScanner(Context context, String path) {
        // scanFile runs asynchronously. The null type array lets the scanner work out the type,
        // and the null callback means no notice comes when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Crops the source picture to width x height into outUri (the folder dir is made first); the
     * result comes back to the activity under requestCode.
     */
    public void startPhotoZoom(File source, Uri outUri, String dir, int width, int height, Activity activity, int requestCode) {
        // Fixes the aspect at 1:1 and forwards every other argument unchanged.
        startPhotoZoom(source, outUri, dir, 1, 1, width, height, activity, requestCode);
    }

    /**
     * The same crop at the aspect aspectX:aspectY.
     */
    public void startPhotoZoom(File source, Uri outUri, String dir, int aspectX, int aspectY, int width, int height,
                               Activity activity, int requestCode) {
        new File(dir).mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // With return-data false, the picture is not carried back inside the result intent; the
        // caller reads it from outUri.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        activity.startActivityForResult(intent, requestCode);
    }
}
