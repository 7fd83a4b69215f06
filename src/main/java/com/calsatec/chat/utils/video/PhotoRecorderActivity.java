/*
 * Launches the camera once on a fresh start, then turns its result into a result for the caller
 * before finishing. The chosen file path is kept in the saved state under camera_path, so after
 * recreation the result still points to the same file.
 */
package com.calsatec.chat.utils.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.common.base.CommonConfig;

/**
 * The chat's camera: takes a photo with the system camera and hands it back to the chat
 * (record_type 2, camera_path), or cancels.
 */
public class PhotoRecorderActivity extends Activity {

    private static final int REQUEST_PHOTO = 1;
    private String mCameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraPath = savedInstanceState.getString("camera_path");
            // On recreation the camera was already launched, so only the path is restored and the
            // camera is not started again.
            return;
        }
        String dir = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/";
        // The file name comes from CameraUtils, sits under the camera cache directory and ends in
        // .jpg.
        mCameraPath = dir + CameraUtils.getIntance().getCameraName() + ".jpg";
        CameraUtils.getIntance().takePhoto(dir, mCameraPath, this, REQUEST_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", mCameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("record_type", 2);
            result.putExtra("camera_path", mCameraPath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes in every case, so the caller always gets exactly one result.
        finish();
    }
}
