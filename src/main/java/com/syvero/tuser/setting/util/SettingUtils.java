/*
 * Helpers for the settings screens: one clears stored login data, and one sends a settings item to
 * a router target. dealOtherOperator prefers the item's operator URL and picks the AndroidRouter
 * open overload that matches the runtime type of the item's parameters. If there is no operator
 * URL, it falls back to opening the item's plain URL through AppModuleRouter.
 */
package com.syvero.tuser.setting.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.workbench.router.AppModuleRouter;
import com.solbeto.router.AndroidRouter;

import java.util.List;
import java.util.Map;

public class SettingUtils {

    /**
     * 清除用户数据
     */
    public void clearUserData() {
        // Data is removed only when both the token and the user id are non-empty; if either one is
        // missing, nothing is cleared.
        if (!TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getToken()) &&
                !TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getUserId())) {
            //清空用户数据
            UserSharedPreferenceUtils.getInstance().removeUserData();
        }
    }

    /**
     * 处理其他的操作类型
     */
    public void dealOtherOperator(Activity activity, TNPUserCommonSettingItem commonSettingItem) {
        String operatorUrl = commonSettingItem.getOperatorUrl();
        if (!TextUtils.isEmpty(operatorUrl)) {
            Object operatorParams = commonSettingItem.getOperatorParams();
            if (operatorParams == null) {
                AndroidRouter.open(operatorUrl).call();
            } else {
                // Parameters of any type other than String, List or Map match no branch, so
                // nothing is opened.
                if (operatorParams instanceof String) {
                    AndroidRouter.open(commonSettingItem.getOperatorUrl(), (String) operatorParams).call();
                } else if (operatorParams instanceof List) {
                    AndroidRouter.open(commonSettingItem.getOperatorUrl(), (List) operatorParams).call();
                } else if (operatorParams instanceof Map) {
                    AndroidRouter.open(commonSettingItem.getOperatorUrl(), (Map) operatorParams).call();
                }
            }
        } else {
            // Reached only when operatorUrl is null or empty; if url is empty too, the item opens
            // nothing.
            String url = commonSettingItem.getUrl();
            if (!TextUtils.isEmpty(url)) {
                AppModuleRouter appModuleRouter = new AppModuleRouter();
                appModuleRouter.openAppDisplay(activity, commonSettingItem.getUrl());
            }
        }
    }
}
