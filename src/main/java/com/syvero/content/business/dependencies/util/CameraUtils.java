/*
 * Names camera pictures by time and launches the device's image-capture activity so that it writes
 * its picture straight to a given file.
 */
package com.syvero.content.business.dependencies.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Names camera pictures and asks the device's camera to take one into a file.
 */
public class CameraUtils {

    /**
     * One shared instance, made when the class loads; the object has no state.
     */
    private static final CameraUtils INSTANCE = new CameraUtils();

    public static CameraUtils getIntance() {
        return INSTANCE;
    }

    /** A new picture name from the current time, e.g. "IMG_1548400000000". */
    public String getCameraName() {
        // Two calls within the same millisecond return the same name.
        return "IMG_" + System.currentTimeMillis();
    }

    /** Opens the camera to write its picture to path (in dir); the answer comes under requestCode. */
    public void takePhoto(String dir, String path, Activity activity, int requestCode) {
        // Creates the folder and any missing parents so the capture app has somewhere to write; an
        // existing folder is left as it is.
        new File(dir).mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }
}
