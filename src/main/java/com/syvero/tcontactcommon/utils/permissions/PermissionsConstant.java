/*
 * Gathers the permission names and permission-check result codes used across the module under
 * short names. All permission strings but one come from the platform Manifest, and the codes give
 * a check's outcome.
 */
package com.syvero.tcontactcommon.utils.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;

@TargetApi(19)
public interface PermissionsConstant {
    /**
     * DENIED matches the platform's denied value of -1. NOT_FOUND is a third code outside both
     * platform values.
     */
    int GRANTED = PackageManager.PERMISSION_GRANTED;
    int DENIED = -1;
    int NOT_FOUND = -2;

    String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    String READ_CONTACT = Manifest.permission.READ_CONTACTS;
    String WRITE_CONTACT = Manifest.permission.WRITE_CONTACTS;

    String CAMERA = Manifest.permission.CAMERA;
    String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;

    String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    String SEND_SMS = Manifest.permission.SEND_SMS;
    String CALL_PHONE = Manifest.permission.CALL_PHONE;

    String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;

    /**
     * Written as a literal because Manifest.permission has no constant for this launcher
     * permission.
     */
    String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
}
