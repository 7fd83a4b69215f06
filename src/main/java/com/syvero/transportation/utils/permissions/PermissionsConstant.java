/*
 * Shared constants for permission handling, made up of result codes and the permission name
 * strings that callers request.
 */
package com.syvero.transportation.utils.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public interface PermissionsConstant {

    //自定义结果返回。-2表示没有该权限，-1表示授权失败，0表示授权成功
    int NOT_FOUND = -2;
    /**
     * DENIED and GRANTED reuse the PackageManager values -1 and 0, and NOT_FOUND is -2, so the
     * three results stay distinct.
     */
    int DENIED = PackageManager.PERMISSION_DENIED;
    int GRANTED = PackageManager.PERMISSION_GRANTED;


    //权限列表
    String READ_CONTACT = Manifest.permission.READ_CONTACTS;
    String WRITE_CONTACT = Manifest.permission.WRITE_CONTACTS;
    String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String CALL_PHONE = Manifest.permission.CALL_PHONE;
    String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    String CAMERA = Manifest.permission.CAMERA;
    String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * This launcher permission is written as a literal string rather than taken from
     * Manifest.permission like the others.
     */
    String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
    String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;
    String SEND_SMS = Manifest.permission.SEND_SMS;
    String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;



}
