/*
 * Reads one control-configuration value from the config center module synchronously, and returns
 * "" when no map comes back.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件的路由
 */
public class ConfigCenterModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "configCenterProvider";
    private static final String path_getControlConfigValue = "/getControlConfigValue";

    /**
     * 获取配置文件相关信息
     * @param configKey
     * @return
     */
    public String getControlConfigValue(String configKey) {

        // The route takes a list of keys, so the single key is wrapped in a one-element list.
        ArrayList<String> keyList = new ArrayList<>();
        keyList.add(configKey);
        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", keyList);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getControlConfigValue, params);
        // The empty Reject handler discards the exception; whatever getValue returns is checked
        // below.
        Map<String, String> configMap = (Map<String, String>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
        // A non-empty map without configKey yields null, not "". For example, a map {"a":"1"}
        // asked for "b" returns null.
        if (configMap != null && !configMap.isEmpty()) {
            return configMap.get(configKey);
        } else {
            return "";
        }
    }
}
