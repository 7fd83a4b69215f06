/*
 * Lazily created singleton that keeps four string settings in a private SharedPreferences file.
 * The preferences and their editor are static and are bound only once, inside the first
 * getInstance call, from the context InitService supplies. If that context was null at that
 * moment, the getters keep returning "". The put methods call the editor directly, so they need
 * that context to have existed at the first getInstance.
 */
package com.syvero.tcontactnetwork.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tcontactnetwork.InitService;

public class SharedPreferencesUtil {

    // SharedPreferences Data Name
    private static final String SH_DATA_NAME = "tnetwork_data";

    private static final String CARD_TOKEN = "cardToken";
    private static final String APP_VERSION = "appVersion";
    private static final String DEVICE_ID = "deviceId";
    private static final String TOON_TYPE = "toonType";

    // SharedPreferences Editor
    private static SharedPreferences.Editor mSaveEditor;
    // SharedPreferences
    private static SharedPreferences mSaveInfo;

    /**
     * The field is volatile so the unsynchronized first check in getInstance sees a fully
     * published instance.
     */
    private volatile static SharedPreferencesUtil mUniqueInstance;

    public static SharedPreferencesUtil getInstance() {
        if (mUniqueInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mUniqueInstance == null) {
                    mUniqueInstance = new SharedPreferencesUtil();
                    // The preferences are set up only when the instance is first created; a later
                    // getInstance never retries a missing context.
                    Context context = InitService.getInstance().getAppContext();
                    if (context != null) {
                        mSaveInfo = context.getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                        mSaveEditor = mSaveInfo.edit();
                    }
                }
            }
        }
        return mUniqueInstance;
    }

    /**
     * getInstance calls this only while the field is null, so the guard fires only for
     * construction from anywhere else.
     */
    private SharedPreferencesUtil() {
        if (mUniqueInstance != null) {
            throw new IllegalArgumentException("SharePreference must unique！");
        }
    }

    /**
     * @param cardToken
     * @return 返回是否保存成功
     */
    public boolean putCardToken(String cardToken) {
        mSaveEditor.putString(CARD_TOKEN, cardToken);
        // commit writes synchronously and returns false if the write failed; the other put methods
        // do the same.
        return mSaveEditor.commit();
    }

    public String getCardToken() {
        String cardToken = "";
        if (null != mSaveInfo) {
            // Both a missing key and a stored empty string come back as "", never null; the other
            // getters follow the same rule.
            cardToken = mSaveInfo.getString(CARD_TOKEN, null);
            if (TextUtils.isEmpty(cardToken)) {
                cardToken = "";
            }
        }
        return cardToken;
    }

    public String getDeviceId() {
        String deviceId = "";
        if (mSaveInfo != null) {
            deviceId = mSaveInfo.getString(DEVICE_ID, null);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    public boolean putDeviceId(String deviceId) {
        mSaveEditor.putString(DEVICE_ID, deviceId);
        return mSaveEditor.commit();
    }

    public String getAppVersion() {
        String app_version = "";
        if (null != mSaveInfo) {
            app_version = mSaveInfo.getString(APP_VERSION, null);
            if (TextUtils.isEmpty(app_version)) {
                app_version = "";
            }
        }
        return app_version;
    }

    public boolean putAppVersion(String app_version) {
        mSaveEditor.putString(APP_VERSION, app_version);
        return mSaveEditor.commit();
    }

    public String getToonType() {
        String toonType = "";
        if (null != mSaveInfo) {
            toonType = mSaveInfo.getString(TOON_TYPE, null);
            if (TextUtils.isEmpty(toonType)) {
                toonType = "";
            }
        }
        return toonType;
    }

    public boolean putToonType(String toonType) {
        mSaveEditor.putString(TOON_TYPE, toonType);
        return mSaveEditor.commit();
    }
}
