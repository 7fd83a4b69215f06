/*
 * Reads the tab bar config synchronously from configCenterProvider, ignoring any routing error
 * through an empty Reject, and returns the first string of the list it gets back.
 */
package com.syvero.tcontact.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.List;

public class ConfigCenterModuleRouter extends BaseModuleRouter{

    private static final String scheme = "toon";
    private static final String host = "configCenterProvider";

    private static final String path_getTabbarConfigValue = "/getTabConfigData";

    /**
     * 获取配置数据
     *
     * @return
     */
    public String getTabbarTextImageConfigValue() {
        Object result = AndroidRouter.open(scheme, host, path_getTabbarConfigValue).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
        List<String> list = (List<String>) result;
        // Example: a result of [a, b] returns a; a null or empty list returns null. A result that
        // is not a List fails the cast above with ClassCastException.
        if (list != null && list.size() > 0) {
            String configValue = list.get(0);
            return configValue;
        } else {
            return null;
        }
    }
}
