/*
 * Static lookups that return an empty string instead of null when a value can't be found.
 */
package com.syvero.tnetwork.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The app's version name and the device's id, as the card service's user-agent carries them.
 */
public class SysUtil {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, so the missing id is mapped to "".
        return id == null ? "" : id;
    }
}
