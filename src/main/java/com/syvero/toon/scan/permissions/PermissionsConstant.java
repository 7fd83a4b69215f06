/*
 * Collects Android permission names and grant-state codes under short aliases, so permission
 * checks share one set of names.
 */
package com.syvero.toon.scan.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public interface PermissionsConstant {
    String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    String WRITE_CONTACT = Manifest.permission.WRITE_CONTACTS;
    String READ_CONTACT = Manifest.permission.READ_CONTACTS;
    String CALL_PHONE = Manifest.permission.CALL_PHONE;
    String SEND_SMS = Manifest.permission.SEND_SMS;
    String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    String CAMERA = Manifest.permission.CAMERA;
    /**
     * This one is a plain string, not a Manifest constant, so the compiler cannot check its
     * spelling.
     */
    String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
    String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;
    String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;
    String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * GRANTED and DENIED mirror PackageManager's values, so they compare directly against
     * checkSelfPermission results.
     */
    int GRANTED = PackageManager.PERMISSION_GRANTED;
    int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * NOT_FOUND is -2, outside both PackageManager codes, so it can never be confused with a real
     * grant result.
     */
    int NOT_FOUND = -2;
}
