/*
 * Reads configuration from the "configCenterProvider" host through the router.
 * getControlConfigValue sends a one-element key list under "configKeys" and picks that key out of
 * the returned map. getTabbarTextImageConfigValue calls its route with no parameters and returns
 * the first list element. The private scheme field hides the inherited one, and both hold "toon".
 */
package com.syvero.tuser.workbench.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterModuleRouter extends BaseModuleRouter {
    private static final String scheme = "toon";

    private static final String host = "configCenterProvider";
    private static final String path_getControlConfigValue = "/getControlConfigValue";
    private static final String path_getTabbarConfigValue = "/getTabConfigData";

    /**
     * 获取远程控制相关的配置
     */
    public String getControlConfigValue(String key) {
        ArrayList<String> params = new ArrayList<>();
        params.add(key);
        HashMap<String, Object> map = new HashMap<>();
        map.put("configKeys", params);
        // The unchecked cast assumes the route returns a Map of Strings or null; if any call
        // fails, the Reject logs the full route URL through printLog.
        Map<String, String> configControlMap = (Map<String, String>) AndroidRouter.open(scheme, host, path_getControlConfigValue, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getControlConfigValue);
            }
        });
        // A null or empty map gives "", but a non-empty map without the key gives null. For
        // example, with key "a" and result {"b":"1"}, map.get returns null.
        return (configControlMap != null && !configControlMap.isEmpty()) ? configControlMap.get(key) : "";
    }

    /**
     * 获取Tabbar图文配置
     */
    public String getTabbarTextImageConfigValue() {
        // The Reject is empty, so failures are dropped silently.
        List<String> list = (List<String>) AndroidRouter.open(scheme, host, path_getTabbarConfigValue).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
        // Only the first element is used; a null or empty list gives null rather than "".
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }
}
