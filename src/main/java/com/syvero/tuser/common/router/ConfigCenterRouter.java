/*
 * Wraps two AndroidRouter requests to a config provider under one scheme and host. One passes a
 * list of keys and returns the provider's value as a string map; the other fires with no
 * parameters.
 */
package com.syvero.tuser.common.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "ConfigCenterProvider";

    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        String path = "/getControlConfigValue";
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("configKeys",configKeys);
        // If the returned value is not a Map, this cast throws ClassCastException; the key and
        // value types are not checked here.
        return (Map<String, String>) AndroidRouter.open(SCHEME, HOST, path,parameter).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    public void getListAppConfig(){
        String path = "/getListAppConfig";
       AndroidRouter.open(SCHEME, HOST, path).call();

    }
}
