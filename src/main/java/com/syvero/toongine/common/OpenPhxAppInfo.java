/*
 * Binds an appId and an entry url, both fixed by the constructor, to its own AuthApiInfo. That
 * AuthApiInfo is given a fresh empty HashMap at construction, so every instance starts with its
 * own empty table.
 */
package com.syvero.toongine.common;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 引擎打开的应用：appId、入口地址与其接口授权等级表
 */
public class OpenPhxAppInfo implements Serializable {

    private String appId;
    private String url;
    private AuthApiInfo authApiInfo = new AuthApiInfo();

    public OpenPhxAppInfo(String appId, String url) {
        this.appId = appId;
        this.url = url;
        authApiInfo.setAuthApiInfoMap(new HashMap<String, Object>());
    }

    public String getAppId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }

    public AuthApiInfo getAuthApiInfo() {
        return authApiInfo;
    }
}
