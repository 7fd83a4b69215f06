/*
 * Launches CCameraActivity for a picture, passing crop and submit flags as Intent extras, and
 * waits for its answer under the caller's request code. The int overload only converts the crop
 * flag and calls the boolean one.
 */
package com.syvero.content.business.dependencies.util;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.dependencies.view.CCameraActivity;

/**
 * Takes a picture through CCameraActivity; the picture comes back to the activity as the
 * "imageUrlListBean" extra under requestCode.
 */
public class GetPhotoWay {

    private static final GetPhotoWay INSTANCE = new GetPhotoWay();

    public static GetPhotoWay getInstance() {
        return INSTANCE;
    }

    /**
     * @param isCrop      whether the picture is cropped after it is taken
     * @param isSubmit    0: CCameraActivity uploads the picture; 1: it hands back the local file
     * @param requestCode the result comes back to the activity under this code
     */
    public void takePhoto(Activity activity, boolean isCrop, int isSubmit, int requestCode) {
        Intent intent = new Intent(activity, CCameraActivity.class);
        intent.putExtra(CCameraActivity.ISCROP, isCrop);
        intent.putExtra(CCameraActivity.ISSUBMIT, isSubmit);
        activity.startActivityForResult(intent, requestCode);
        // Zero for both animations makes the camera screen appear with no transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The same with the flags as numbers: isSubmit as above, isCrop 1 to crop.
     */
    public void takePhoto(Activity activity, int isSubmit, int isCrop, int requestCode) {
        // Any isCrop other than 1, including 2 or -1, means no crop.
        takePhoto(activity, isCrop == 1, isSubmit, requestCode);
    }
}
