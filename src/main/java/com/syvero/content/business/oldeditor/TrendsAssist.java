/*
 * Static helper that starts other pages for the old editor. Their results arrive in the calling
 * activity's onActivityResult.
 */
package com.syvero.content.business.oldeditor;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.modular.camera.view.RichCameraActivity;

/**
 * Opens the pages the old rich editor hands work to.
 */
public class TrendsAssist {

    /**
     * Opens the camera page for a photo, a video or either (RichCameraActivity's operation types);
     * what it takes comes back under requestCode.
     */
    public static void openContentRichCameraActivity(Activity activity, int operationOptions, int requestCode) {
        Intent intent = new Intent(activity, RichCameraActivity.class);
        // The options value is passed through unchanged; RichCameraActivity reads it back under
        // FLAG_PARAM_OPTIONS.
        intent.putExtra(RichCameraActivity.FLAG_PARAM_OPTIONS, operationOptions);
        activity.startActivityForResult(intent, requestCode);
    }
}
