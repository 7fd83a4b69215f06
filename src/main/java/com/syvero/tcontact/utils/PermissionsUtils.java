/*
 * Checks and requests runtime permissions through the support library's compat classes.
 */
package com.syvero.tcontact.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks of the contact pages.
 */
public class PermissionsUtils {

    /**
     * Comes back to the activity's onRequestPermissionsResult to identify this request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the storage permissions when writing is not granted yet.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only write is checked, but both read and write are requested. The request runs
        // asynchronously, and its outcome reaches the activity, not this method.
        if (!selfPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
