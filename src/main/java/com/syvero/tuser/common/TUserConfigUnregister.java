/*
 * Clears stored user data through SettingUtils and always returns true.
 */
package com.syvero.tuser.common;

import com.syvero.tuser.setting.util.SettingUtils;

public class TUserConfigUnregister {

    public boolean clearData() {
        //清空数据
        new SettingUtils().clearUserData();
        return true;
    }
}
