/*
 * Opens the rich camera screen in photo mode and reads the saved photo path back out of the result
 * Intent it returns. Call jumpCameraForPic first, then pass the Intent from the caller's
 * onActivityResult for the same request code to parseCameraPic. A null activity makes the launch
 * do nothing.
 */
package com.syvero.content.business.modular.camera.assists;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.modular.camera.config.CameraConfig;
import com.syvero.content.business.modular.camera.view.RichCameraActivity;

/**
 * camera page jump assists
 */
public class CameraJumpAssists {

    /**
     * jump to RichCameraActivity to take photo
     */
    public static void jumpCameraForPic(Activity activity, int requestCode){
        if(activity ==null){
            return;
        }

        Intent intent = new Intent(activity, RichCameraActivity.class);
        intent.putExtra(RichCameraActivity.FLAG_PARAM_OPTIONS, RichCameraActivity.OPERATION_TYPE_PHOTO);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * parse camera photo
     */
    public static String parseCameraPic(Intent data){
        String photoPath = null;
        if(data != null){
            photoPath = data.getStringExtra(CameraConfig.RICH_PHOTO_IMG_PATH);
        }
        // Null when data is null or when the photo path extra is absent.
        return photoPath;
    }

}
