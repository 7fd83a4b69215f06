/*
 * Keeps per-user login, registration, data, backup and recovery flags plus an init JSON string in
 * an Android SharedPreferences file named by the current user id followed by a fixed suffix.
 * getInstance opens that file once and caches the preferences and a single shared editor in static
 * fields. Each save method writes one key through that editor and commits synchronously, and each
 * getter reads with a fixed default. logout drops the cached state, so the next getInstance opens
 * the file for whoever is logged in then.
 */
package com.syvero.phoenix.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.phoenix.basic.ToonApplication;
import com.syvero.phoenix.basic.constants.MainConfig;

public class SharedPreferencesUtil {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction is visible to other threads.
     */
    private static volatile SharedPreferencesUtil uniqueInstance;
    private static final String SH_DATA_NAME = "phoenix_system";
    private static final String LOGIN_FIRST = "login_first";
    private static final String REGISTER_STATUS = "register_status";
    private static final String DATA_STATUS = "data_status";
    private static final String INIT_BEAN_JSON = "init_bean_json";
    private static final String WELCOME_PAGE_DATA = "welcome_page_data";
    private static final String BACKUP_VERSION = "backup_version_";
    private static final String BACKUP_MODE = "backup_mode";
    private static final String LOGIN_RECOVER_FINISH = "login_recover_finish";
    /**
     * User id used as the file name prefix, or the text "null" when no login data exists.
     */
    private static String shUid;

    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    // Without login data, values go to the file "null" plus the suffix, one file
                    // for every logged-out session.
                    if(null != MainConfig.loginDataBean){
                        shUid = MainConfig.loginDataBean.getUserId();
                    }else{
                        shUid = "null";
                    }

                    saveInfo = ToonApplication.getInstance().getSharedPreferences(shUid + SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    saveEditor.apply();
                    uniqueInstance = new SharedPreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Only the cached handles are cleared and the stored values stay on disk; callers must call
     * getInstance again before any save or get, because an instance kept from earlier reads the
     * now-null static fields.
     */
    public boolean logout() {
        synchronized (SharedPreferencesUtil.class) {
            saveEditor = null;
            saveInfo = null;
            uniqueInstance = null;
            shUid = null;
            return true;
        }
    }

    /**
     * 保存登录状态
     */
    public boolean saveLoginStatus(int isLogin) {
        saveEditor.putInt(LOGIN_FIRST, isLogin);
        // commit writes synchronously and returns false if the write fails; every save method
        // below returns this result.
        return saveEditor.commit();
    }

    /**
     * 获取登录状态
     */
    public int getSaveLoginStatus() {
        // Returns 0 when nothing was saved.
        return saveInfo.getInt(LOGIN_FIRST, 0);
    }

    /**
     * 保存注册时修改data状态
     */
    public boolean saveRegisterStatus(int registerStatus) {
        saveEditor.putInt(REGISTER_STATUS, registerStatus);
        return saveEditor.commit();
    }

    /**
     * 获取注册时修改data 状态
     */
    public int getRegisterStatus() {
        return saveInfo.getInt(REGISTER_STATUS, 0);
    }

    public boolean saveDataStatus(int dataStatus) {
        saveEditor.putInt(DATA_STATUS, dataStatus);
        return saveEditor.commit();
    }

    /**
     * 获取data状态
     */
    public int getDataStatus() {
        return saveInfo.getInt(DATA_STATUS, 0);
    }


    /**
     * 保存初始化bean的json
     */
    public boolean saveInitBean(String initBeanJson) {
        saveEditor.putString(INIT_BEAN_JSON, initBeanJson);
        return saveEditor.commit();
    }

    /**
     * 获取初始化bean的json
     */
    public String getInitBean() {
        // Defaults to "{}", so parsing an unset value yields an empty JSON object.
        return saveInfo.getString(INIT_BEAN_JSON, "{}");
    }

    /**
     * 保存备份数据版本
     */
    public boolean savebackupVersion(String key, Long version) {
        // One version per key, e.g. key "contacts" is stored as "backup_version_contacts"; a null
        // version throws NullPointerException on unboxing.
        saveEditor.putLong(BACKUP_VERSION + key, version);
        return saveEditor.commit();
    }

    /**
     * 获取备份数据版本
     */
    public Long getbackupVersion(String key) {
        // Returns 0 when no version is stored for that key.
        return saveInfo.getLong(BACKUP_VERSION + key, 0);
    }

    /**
     * 保存备份模式
     */
    public boolean savebackupMode(int mode) {
        saveEditor.putInt(BACKUP_MODE, mode);
        return saveEditor.commit();
    }

    /**
     * 获取备份模式
     */
    public int getbackupMode() {
        // Defaults to -1 instead of the 0 used by the other int getters, so an unset mode reads
        // differently from a saved 0.
        return saveInfo.getInt(BACKUP_MODE, -1);
    }

    /**
     * 保存登陆恢复数据状态
     */
    public boolean saveRecoverFinish(int recoverStatus) {
        saveEditor.putInt(LOGIN_RECOVER_FINISH, recoverStatus);
        return saveEditor.commit();
    }

    /**
     * 获取登陆恢复数据状态
     */
    public int getLoginRecoverFinish() {
        return saveInfo.getInt(LOGIN_RECOVER_FINISH, 0);
    }

}
