package com.syvero.customhomepage.bean;

import com.syvero.toongine.common.OpenAppInfo;

/**
 * The type Open app info.
 */
public class OpenAuthAppInfo extends OpenAppInfo {
    /**
     * Public fields, set directly or through the four-argument constructor.
     */
    public String toonNo;
    public int requiredAuthLevel;

    /**
     * Instantiates a new Open app info.
     */
    public OpenAuthAppInfo() {
    }

    /**
     * Instantiates a new Open app info.
     *
     * @param url                    the url
     * @param appId                  the app id
     * @param toonNo                 the toon no
     * @param isAuthentication the required auth level
     */
    public OpenAuthAppInfo(String url, String appId, String toonNo, Integer isAuthentication) {
        this.url = url;
        this.appId = appId;
        this.toonNo = toonNo;
        this.requiredAuthLevel = isAuthentication;
    }
}
