/*
 * Collects permission name strings and permission status codes as shared constants, so callers
 * compare against one set of values instead of literals.
 */
package com.syvero.tutils.permissions;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public interface PermissionsConstant {

    // Permissions
    String CALL_PHONE = "android.permission.CALL_PHONE";
    String READ_CONTACT = "android.permission.READ_CONTACTS";
    String WRITE_CONTACT = "android.permission.WRITE_CONTACTS";
    String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
    String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    String WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    String READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    String CAMERA = "android.permission.CAMERA";
    String COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    String FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    String SEND_SMS = "android.permission.SEND_SMS";
    // Permission statuses
    int GRANTED = PackageManager.PERMISSION_GRANTED;
    int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * PERMISSION_DENIED is -1, so this is -2, a third status that can never equal granted (0) or
     * denied (-1).
     */
    int NOT_FOUND = PackageManager.PERMISSION_DENIED - 1;
}
