package com.syvero.tuser.common.base.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the system camera for a picture saved under FilePathConfigs.DIR_APP_CACHE_IMAGE_BIG.
 */
public class GetPhotoWay {

    private static final GetPhotoWay INSTANCE = new GetPhotoWay();

    public static GetPhotoWay getInstance() {
        return INSTANCE;
    }

    /**
     * @param isCrop      whether the picture is to be cropped to width x height
     * @param quality     compress setting of the caller (1 = default)
     * @param requestCode the result comes back to the activity under this code
     */
    public void takePhoto(Activity activity, boolean isCrop, int width, int height, int quality, int requestCode) {
        File dir = new File(FilePathConfigs.DIR_APP_CACHE_IMAGE_BIG);
        dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(dir, CameraUtils.getIntance().getCameraName() + ".jpg")));
        if (isCrop) {
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like takePhoto, cropping at aspectX:aspectY with a width of size.
     */
    public void takePhoto(Activity activity, boolean isCrop, int aspectX, int aspectY, int size, int quality, int requestCode) {
        takePhoto(activity, isCrop, size, size * aspectY / aspectX, quality, requestCode);
    }
}
