/*
 * Holds an app-info map parsed by FileHelper.toHashMap from the argument's toString text; for a
 * null argument the map stays null.
 */
package com.syvero.toongine.common;

import com.syvero.toongine.utils.FileHelper;

import java.io.Serializable;
import java.util.Map;

public class AppInfoPhx implements Serializable {
    private Map<String, Object> appInfoMap;

    public AppInfoPhx(Object obj) {
        if (obj != null) {
            appInfoMap = FileHelper.toHashMap(obj.toString());
        }
    }

    public Map<String, Object> getAppInfoMap() {
        return appInfoMap;
    }
}
