/*
 * Constants for Android permission handling: three integer status values and the full manifest
 * permission name strings, so callers can refer to permissions without retyping the literal names.
 */
package com.syvero.toongine.common.utils.permissions;

import android.annotation.TargetApi;

@TargetApi(19)
public interface PermissionsConstant {

    /**
     * GRANTED and DENIED hold the same values as the platform's PackageManager.PERMISSION_GRANTED
     * (0) and PERMISSION_DENIED (-1), so results can be compared directly; NOT_FOUND is a third
     * value outside that pair.
     */
    int GRANTED = 0;
    int DENIED = -1;
    int NOT_FOUND = -2;

    /*常用权限*/
    String WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    String READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    String FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    String COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    String CAMERA = "android.permission.CAMERA";
    String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    //拨打电话
    String CALL_PHONE = "android.permission.CALL_PHONE";
    //修改系统设置
    String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    //在屏幕顶端显示系统提示框
    String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    //创建快捷方式
    String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
    //发送短信
    String SEND_SMS = "android.permission.SEND_SMS";
    //增加联系人权限
    String WRITE_CONTACT = "android.permission.WRITE_CONTACTS";
    String READ_CONTACT = "android.permission.READ_CONTACTS";
}
