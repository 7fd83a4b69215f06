/*
 * Clears the saved backup settings through SharedPreferencesUtil's logout and always reports true.
 */
package com.valsalin.tbackup.provider;

import com.valsalin.tbackup.utils.SharedPreferencesUtil;

/**
 * 清除备份配置缓存。
 */
public class TBackupConfigUnregister {
    public boolean clearCache() {
        SharedPreferencesUtil.getInstance().logout();
        return true;
    }
}
