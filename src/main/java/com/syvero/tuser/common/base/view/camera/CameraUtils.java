package com.syvero.tuser.common.base.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Names camera pictures and starts the system crop screen.
 */
public class CameraUtils {

    private static final CameraUtils INSTANCE = new CameraUtils();

    public static CameraUtils getIntance() {
        return INSTANCE;
    }

    /**
     * A new picture name from the current time, e.g. "IMG_1548400000000".
     */
    public String getCameraName() {
        return "IMG_" + System.currentTimeMillis();
    }

    /**
     * Crops the source picture to width x height into outUri (the folder dir is made first); the
     * result comes back to the activity under requestCode.
     */
    public void startPhotoZoom(File source, Uri outUri, String dir, int width, int height, Activity activity, int requestCode) {
        new File(dir).mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        activity.startActivityForResult(intent, requestCode);
    }
}
