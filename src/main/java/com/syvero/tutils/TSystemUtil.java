/*
 * Returns a device id that stays the same across calls: the secure-settings ANDROID_ID, or else an
 * id of its own kept in the tutils_device preferences file.
 */
package com.syvero.tutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class TSystemUtil {

    private static final String SP_NAME = "tutils_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device's ANDROID_ID; where the system gives none, a random id made once and kept, so
     * the same device always reports the same id.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        id = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its four hyphens removed, which leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // Once stored, this id is returned by later calls for as long as ANDROID_ID stays
            // empty. Clearing the app's data removes it.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
