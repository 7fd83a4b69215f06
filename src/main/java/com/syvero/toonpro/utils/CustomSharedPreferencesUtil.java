/*
 * Singleton wrapper over a private SharedPreferences file that stores and reads one string under
 * the scan-key entry.
 */
package com.syvero.toonpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomSharedPreferencesUtil {
    private static final String CUSTOM_SP_DATA_NAME = "CUSTOM_SP_DATA_NAME";
    private static final String SCAN_KEY_NAMES = "SCAN_KEY_NAMES";

    private static volatile CustomSharedPreferencesUtil uniqueInstance;
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    private CustomSharedPreferencesUtil() {

    }

    public static CustomSharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (CustomSharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    // Needs CustomProAppContextUtils.init to have run; otherwise getAppContext
                    // throws here, no instance is created, and the next call tries again.
                    saveInfo = CustomProAppContextUtils.getAppContext().getSharedPreferences(CUSTOM_SP_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    uniqueInstance = new CustomSharedPreferencesUtil();
                }
            }
        }

        return uniqueInstance;
    }

    public String getScanKeyInfo() {
        // Null when nothing has been saved yet.
        return saveInfo.getString(SCAN_KEY_NAMES, null);
    }

    public boolean setScanKeyInfo(String info) {
        saveEditor.putString(SCAN_KEY_NAMES, info);
        // One shared editor is reused for every write; commit writes synchronously and returns
        // false if the write failed.
        return saveEditor.commit();
    }
}
