/*
 * Keeps one lazily created instance that wraps the private preferences file public_phoenix_system
 * and stores two strings, cached welcome page data and an old version value. Saves go through one
 * shared editor and commit synchronously, returning whether the write succeeded; reads return an
 * empty string when nothing was stored.
 */
package com.syvero.phoenix.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.phoenix.basic.ToonApplication;

/**
 * Application级别读取SharedPreferences配置文件的管理类
 */
public class SharedPreferencesSystemUtil {
    private static final String SH_DATA_NAME = "public_phoenix_system";
    /**
     * volatile makes the double-checked locking publish the instance fully; the instance is
     * assigned after saveInfo and saveEditor, so a thread that sees it also sees them.
     */
    private static volatile SharedPreferencesSystemUtil uniqueInstance;
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    private static final String WELCOME_PAGE_DATA = "welcome_page_data";
    private static final String OLD_VERSION = "old_version";

    private SharedPreferencesSystemUtil() {
    }

    public static SharedPreferencesSystemUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (SharedPreferencesSystemUtil.class) {
                if (uniqueInstance == null) {
                    // The file is opened from the ToonApplication instance on first use, so that
                    // application object must exist before getInstance is called.
                    saveInfo = ToonApplication.getInstance().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    saveEditor.apply();
                    uniqueInstance = new SharedPreferencesSystemUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 功能描述：存入欢迎页缓存数据
     */
    public boolean saveWelcomePageData(String welcomePageData) {
        saveEditor.putString(WELCOME_PAGE_DATA, welcomePageData);
        // commit writes to disk on the calling thread and returns whether it succeeded, unlike
        // apply.
        return saveEditor.commit();
    }

    /**
     * 功能描述：获取用户欢迎页的缓存数据
     */
    public String getWelcomePageData() {
        // A stored empty string and a missing entry both read back as an empty string.
        return saveInfo.getString(WELCOME_PAGE_DATA, "");
    }

    /**
     * 功能描述：存入旧版本号
     */
    public boolean saveOldVersion(String version) {
        saveEditor.putString(OLD_VERSION, version);
        return saveEditor.commit();
    }

    /**
     * 功能描述：获取旧版本号
     */
    public String getOldVersion() {
        return saveInfo.getString(OLD_VERSION, "");
    }
}
