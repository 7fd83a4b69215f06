/*
 * Serializable holder for an auth API info map, which stays null until the setter is called.
 */
package com.syvero.toongine.common;

import java.io.Serializable;
import java.util.Map;

public class AuthApiInfo implements Serializable {
    private Map<String, Object> authApiInfoMap;

    public Map<String, Object> getAuthApiInfoMap() {
        return authApiInfoMap;
    }

    public void setAuthApiInfoMap(Map<String, Object> authApiInfoMap) {
        this.authApiInfoMap = authApiInfoMap;
    }
}
