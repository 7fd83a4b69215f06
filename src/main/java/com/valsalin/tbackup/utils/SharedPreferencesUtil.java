/*
 * Stores backup and login state in a per-user SharedPreferences file, reached through one lazily
 * created shared instance. getInstance opens the file named by the current user id plus a fixed
 * suffix and keeps its preferences and editor in static fields. Each save method writes one key
 * and commits it synchronously; each getter reads with a fixed default. logout resets the recovery
 * flag and clears every static field, so the next getInstance opens the file for whichever user id
 * MainConfig then reports.
 */
package com.valsalin.tbackup.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tlog.TLog;
import com.syvero.tutils.TAppManager;
import com.valsalin.tbackup.constants.MainConfig;
import com.valsalin.tbackup.manager.BackupManager;

public class SharedPreferencesUtil {

    private static final String SH_DATA_NAME = "phoenix_system";                // 缓存文件名称


    private static final String LOGIN_FIRST = "login_first";                    // 是否为第一次登录
    private static final String REGISTER_STATUS = "register_status";          // 是否为注册状态
    private static final String DATA_STATUS = "data_status";                    // 同步状态
    private static final String LOGIN_RECOVER_FINISH = "login_recover_finish";  // 登陆恢复状态
    private static final String BACKUP_VERSION = "backup_version_";                      // 备份版本号
    private static final String BACKUP_MODE = "backup_mode";                      // 备份模式
    private static final String WELCOME_PAGE_DATA = "welcome_page_data";        // 开机动画文件信息
    private static final String INIT_BEAN_JSON = "init_bean_json";              // json初始化缓存

    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SharedPreferencesUtil uniqueInstance;
    private static String shUid;

    /**
     * 单例方法
     */
    public static SharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    // The user id is prefixed to the file name, so each user gets a separate
                    // preferences file.
                    shUid = MainConfig.getUserId();
                    saveInfo = TAppManager.getContext().getSharedPreferences(shUid + SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    saveEditor.apply();
                    uniqueInstance = new SharedPreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 构造方法
     */
    private SharedPreferencesUtil() {
    }

    /**
     * 登出时重置登陆恢复状态并释放实例
     *
     * @return
     */
    public boolean logout() {
        if (saveEditor != null) {
            // The check is repeated under the class lock so that only one concurrent logout resets
            // the flag and clears the fields.
            synchronized (SharedPreferencesUtil.class) {
                if (saveEditor != null) {
                    // This reset is written before the editor is cleared, so it reaches the
                    // departing user's file.
                    saveRecoverFinish(0);
                    saveEditor = null;
                    saveInfo = null;
                    uniqueInstance = null;
                    shUid = null;
                }
            }
        }
        return true;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // 备份相关

    /**
     * 保存备份状态
     *
     * @return isOk
     */
    public boolean saveDataStatus(int two) {
        saveEditor.putInt(DATA_STATUS, two);
        // commit writes synchronously and returns whether the write reached storage.
        return saveEditor.commit();
    }

    /**
     * 获取备份状态
     *
     * @return 备份状态
     */
    public int getDataStatus() {
        return saveInfo.getInt(DATA_STATUS, 0);
    }

    /**
     * 保存备份版本
     *
     * @return isOk
     */
    public boolean savebackupVersion(String type, Long version) {
        // One key per type: type "sms" is stored under "backup_version_sms"; an unsaved type reads
        // back as 0.
        saveEditor.putLong(BACKUP_VERSION + type, version);
        return saveEditor.commit();
    }

    /**
     * 获取备份版本
     *
     * @return Long
     */
    public Long getbackupVersion(String type) {
         TLog.logD(BackupManager.class.getSimpleName(),"userId is : "+shUid);
        return saveInfo.getLong(BACKUP_VERSION + type, 0);
    }

    /**
     * 保存备份模式
     *
     * @param version 备份模式
     * @return isOk
     */
    public boolean savebackupMode(int version) {
        saveEditor.putInt(BACKUP_MODE, version);
        return saveEditor.commit();
    }

    /**
     * 获取备份模式
     *
     * @return backupMode -1 未选择
     */
    public int getbackupMode() {
        // -1 is the default that marks no backup mode chosen yet.
        return saveInfo.getInt(BACKUP_MODE, -1);
    }

    ////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 保存登陆恢复状态
     *
     * @param two 登陆恢复状态
     * @return isOk
     */
    public boolean saveRecoverFinish(int two) {
        saveEditor.putInt(LOGIN_RECOVER_FINISH, two);
        return saveEditor.commit();
    }

    /**
     * 获取登陆恢复状态
     *
     * @return 登陆恢复状态
     */
    public int getLoginRecoverFinish() {
        return saveInfo.getInt(LOGIN_RECOVER_FINISH, 0);
    }
}
