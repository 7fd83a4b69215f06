/*
 * Extends OpenAppInfo with a toon number and a required authentication level, set directly as
 * public fields or through the four-argument constructor.
 */
package com.syvero.toonlib.business.homepageround.bean;

import com.syvero.toongine.common.OpenAppInfo;

public class OpenAuthAppInfo extends OpenAppInfo{
    public String toonNo;
    /*
     * 应用所需的认证等级
     */
    public int requiredAuthLevel;

    public OpenAuthAppInfo() {

    }

    public OpenAuthAppInfo(String url, String appId, String toonNo, Integer isAuthentication) {
        this.url = url;
        this.appId = appId;
        this.toonNo = toonNo;
        // Unboxes the Integer, so passing null here throws NullPointerException.
        this.requiredAuthLevel= isAuthentication;
    }
}
