/*
 * Process-wide singleton over the private "tnetwork_data" SharedPreferences file, storing five
 * string values: card token, device id, app version, toonType and client id. The preferences and
 * one shared editor are obtained lazily from the application context supplied by InitService;
 * until that context exists both stay null, every put returns false and every get returns an empty
 * string. Each put commits synchronously and returns the result of commit.
 */
package com.syvero.tnetwork.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tnetwork.InitService;

public class SharedPreferencesUtil {
    private static final String SH_DATA_NAME = "tnetwork_data";
    private static final String CARD_TOKEN = "cardToken";
    private static final String DEVICE_ID = "deviceId";
    private static final String APP_VERSION = "appVersion";
    private static final String TOON_TYPE = "toonType";
    private static final String CLIENT_ID = "clientId";
    /**
     * volatile so the unsynchronized null check in getInstance sees a fully published instance.
     */
    private static volatile SharedPreferencesUtil mUniqueInstance;

    private SharedPreferences mSaveInfo;
    /**
     * One editor reused by every put, so a commit also writes anything another caller staged on
     * it.
     */
    private SharedPreferences.Editor mSaveEditor;

    public SharedPreferences getSaveInfo() {
        return mSaveInfo;
    }

    /**
     * Replacing the preferences here does not replace the editor, so puts keep writing through
     * whichever editor was set last.
     */
    public void setSaveInfo(SharedPreferences saveInfo) {
        mSaveInfo = saveInfo;
    }

    public SharedPreferences.Editor getSaveEditor() {
        return mSaveEditor;
    }

    public void setSaveEditor(SharedPreferences.Editor saveEditor) {
        mSaveEditor = saveEditor;
    }

    public static SharedPreferencesUtil getInstance() {
        // The outer test also re-enters when the preferences are still null, so every call retries
        // initialization until the application context becomes available.
        if (mUniqueInstance == null || mUniqueInstance.mSaveInfo == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mUniqueInstance == null) {
                    mUniqueInstance = new SharedPreferencesUtil();
                }
                // Runs on each entry into the block; initEditor returns at once if the preferences
                // were already loaded.
                mUniqueInstance.initEditor();
            }
        }
        return mUniqueInstance;
    }

    private void initEditor() {
        if (mSaveInfo == null) {
            Context mContext = InitService.getInstance().getAppContext();
            if (mContext != null) {
                // MODE_PRIVATE keeps the file readable only by this app's user id.
                mSaveInfo = mContext.getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                if (mSaveInfo != null) {
                    mSaveEditor = mSaveInfo.edit();
                }
            }
        }
    }

    /**
     * Constructing a second instance while one exists throws IllegalArgumentException.
     */
    private SharedPreferencesUtil() {
        if (mUniqueInstance != null) {
            throw new IllegalArgumentException("SharePreference must unique！");
        }
    }

    public boolean putCardToken(String cardToken) {
        boolean saveResult = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(CARD_TOKEN, cardToken);
            // commit writes to disk synchronously and returns false if the write fails.
            saveResult = mSaveEditor.commit();
        }
        return saveResult;
    }

    public String getCardToken() {
        String mCardToken = "";
        if (mSaveInfo != null) {
            // A missing key yields null and a stored empty string stays empty; both become "", so
            // callers never receive null.
            mCardToken = mSaveInfo.getString(CARD_TOKEN, null);
            if (TextUtils.isEmpty(mCardToken)) {
                mCardToken = "";
            }
        }
        return mCardToken;
    }

    public String getDeviceId() {
        String mDeviceId = "";
        if (mSaveInfo != null) {
            mDeviceId = mSaveInfo.getString(DEVICE_ID, null);
            if (TextUtils.isEmpty(mDeviceId)) {
                mDeviceId = "";
            }
        }
        return mDeviceId;
    }

    public boolean putDeviceId(String deviceId) {
        boolean saveResult = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(DEVICE_ID, deviceId);
            saveResult = mSaveEditor.commit();
        }
        return saveResult;
    }

    public String getAppVersion() {
        String appVersion = "";
        if (mSaveInfo != null) {
            appVersion = mSaveInfo.getString(APP_VERSION, null);
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = "";
            }
        }
        return appVersion;
    }

    public boolean putAppVersion(String appVersion) {
        boolean saveResult = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(APP_VERSION, appVersion);
            saveResult = mSaveEditor.commit();
        }
        return saveResult;
    }

    public String getToonType() {
        String toonType = "";
        if (mSaveInfo != null) {
            toonType = mSaveInfo.getString(TOON_TYPE, null);
            if (TextUtils.isEmpty(toonType)) {
                toonType = "";
            }
        }
        return toonType;
    }

    public boolean putToonType(String toonType) {
        boolean saveResult = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(TOON_TYPE, toonType);
            saveResult = mSaveEditor.commit();
        }
        return saveResult;
    }

    public String getClientId() {
        String clientId = "";
        if (mSaveInfo != null) {
            clientId = mSaveInfo.getString(CLIENT_ID, null);
            if (TextUtils.isEmpty(clientId)) {
                clientId = "";
            }
        }
        return clientId;
    }

    public boolean putClientId(String clientId) {
        boolean saveResult = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(CLIENT_ID, clientId);
            saveResult = mSaveEditor.commit();
        }
        return saveResult;
    }

}
