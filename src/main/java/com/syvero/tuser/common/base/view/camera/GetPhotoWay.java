/*
 * Builds the intent for CCameraActivity with crop, aspect, size and submit extras, then starts it
 * for a result with no open animation. Both public takePhoto overloads funnel into the private
 * one, which holds all the extras; only the aspect overload works out the height.
 */
package com.syvero.tuser.common.base.view.camera;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.dependencies.view.CCameraActivity;

/**
 * Takes a picture through content's CCameraActivity; it comes back with result code 1200 as the
 * "imageUrlListBean" extra (content's ImageUrlListBean) under requestCode.
 */
public class GetPhotoWay {

    /**
     * One eagerly created instance with no fields, shared by all callers.
     */
    private static final GetPhotoWay INSTANCE = new GetPhotoWay();

    public static GetPhotoWay getInstance() {
        return INSTANCE;
    }

    /**
     * @param isCrop      whether the picture is to be cropped to width x height
     * @param isSubmit    0: the camera screen uploads the picture (httpUrl); 1: it hands back the local file
     * @param requestCode the result comes back to the activity under this code
     */
    public void takePhoto(Activity activity, boolean isCrop, int width, int height, int isSubmit, int requestCode) {
        // Passes 0 for both aspect values and the given width and height unchanged.
        takePhoto(activity, isCrop, 0, 0, width, height, isSubmit, requestCode);
    }

    /**
     * Like takePhoto, cropping at aspectX:aspectY with a width of size.
     */
    public void takePhoto(Activity activity, boolean isCrop, int aspectX, int aspectY, int size, int isSubmit, int requestCode) {
        // Height is size * aspectY / aspectX in int arithmetic: 600 at 4:3 gives 450, and 100 at
        // 3:2 truncates 66.67 to 66. aspectX must not be 0, or the division throws
        // ArithmeticException.
        takePhoto(activity, isCrop, aspectX, aspectY, size, size * aspectY / aspectX, isSubmit, requestCode);
    }

    private void takePhoto(Activity activity, boolean isCrop, int aspectX, int aspectY, int width, int height,
                           int isSubmit, int requestCode) {
        Intent intent = new Intent(activity, CCameraActivity.class);
        intent.putExtra(CCameraActivity.ISCROP, isCrop);
        intent.putExtra(CCameraActivity.ASPECT_X, aspectX);
        intent.putExtra(CCameraActivity.ASPECT_Y, aspectY);
        intent.putExtra(CCameraActivity.PICCROPWIDTH, width);
        intent.putExtra(CCameraActivity.PIC_CROP_HEIGHT, height);
        intent.putExtra(CCameraActivity.ISSUBMIT, isSubmit);
        activity.startActivityForResult(intent, requestCode);
        // Must follow startActivityForResult; passing 0 for both animations makes the camera
        // screen appear without a transition.
        activity.overridePendingTransition(0, 0);
    }
}
