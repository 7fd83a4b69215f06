/*
 * Asks the config-center module, through the router, for the values of a list of configuration
 * keys and returns them as a key-to-value map.
 */
package com.syvero.toon.scan.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterModuleRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "configCenterProvider";

    /**
     * 获取配置内容
     *
     * @param configKeys 配置内容的key值
     */
    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);
        // The Reject callback swallows the exception, so a failed lookup raises nothing here;
        // callers such as generateCardQRCode check the map for null and empty values before use.
        Map<String, String> map = (Map<String, String>) AndroidRouter.open(SCHEME, HOST, "/getControlConfigValue", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
        return map;
    }
}
