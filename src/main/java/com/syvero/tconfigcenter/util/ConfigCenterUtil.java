/*
 * Keeps one process-wide map of control configuration values loaded from ConfigCenterDBManager.
 * setConfigCenterMap always reloads it from the database, while getConfigCenterMap loads it only
 * if it was never loaded and then copies out just the requested keys.
 */
package com.syvero.tconfigcenter.util;

import com.syvero.tconfigcenter.model.ConfigCenterDBManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterUtil {
    private Map<String, String> configMap;
    private volatile static ConfigCenterUtil mInstance;
    private ConfigCenterUtil() {
    }

    public static ConfigCenterUtil getInstance() {

            // Double-checked locking: the volatile field lets the second check inside the lock see
            // a fully built instance.
            if (mInstance == null) {
                synchronized (ConfigCenterUtil.class) {
                    if (mInstance == null) {
                        mInstance = new ConfigCenterUtil();
                    }
                }
            }

        return mInstance;
    }

    public void setConfigCenterMap() {
        configMap = ConfigCenterDBManager.getInstance().getAllControlConfigValue();
        // A null result from the database becomes an empty map, so later lookups never hit a null
        // map.
        if (configMap == null){
            configMap = new HashMap<>();
        }
    }

    public Map<String, String>getConfigCenterMap(List<String> configKeys){
        if (configMap == null) {
            configMap = ConfigCenterDBManager.getInstance().getAllControlConfigValue();
            if (configMap == null){
                configMap = new HashMap<>();
            }
        }

        Map<String, String> configCenterMap = new HashMap<>();
        // Every requested key appears in the result, with null when the cache lacks it: keys [a,
        // b] against cache {a=1} give {a=1, b=null}. Duplicate keys collapse into one entry, and a
        // null list throws NullPointerException.
        for (String key : configKeys){
            configCenterMap.put(key, configMap.get(key));
        }
        return configCenterMap;
    }
}
