/*
 * Open-app parameters extending CSTAuthModuleOpenAppInfo. The constructors fill its url and appId,
 * plus toonNo and isAuthentication; visitType defaults to 1.
 */
package com.syvero.toonauth.authentication.bean;

import base.common.CSTAuthModuleOpenAppInfo;

public class BJOpenAppInfo extends CSTAuthModuleOpenAppInfo {
    public Integer visitType = 1; //是否开启运用的类型
    public String toonNo;
    public int isAuthentication;//是否实名认证

    public BJOpenAppInfo() {

    }

    public BJOpenAppInfo(String url) {
        this.url = url;
    }

    /**
     * isAuthentication is unboxed into an int, so passing null throws NullPointerException.
     */
    public BJOpenAppInfo(String url, String appId, String toonNo,Integer isAuthentication) {
        this.url = url;
        this.appId = appId;
        this.toonNo = toonNo;
        this.isAuthentication = isAuthentication;
    }

}
