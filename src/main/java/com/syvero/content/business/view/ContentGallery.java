/*
 * Starts the system content chooser for images and returns the choice through onActivityResult
 * under requestCode.
 */
package com.syvero.content.business.view;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the device's picture picker for up to count pictures; the choice comes back to the
 * activity under requestCode.
 */
public class ContentGallery {

    public static void selectPics(Activity activity, int requestCode, int count) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // count only switches multiple selection on when it is above 1. It is not passed to the
        // picker, which sets no limit from it.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        // A null chooser title lets the system use its own title.
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
