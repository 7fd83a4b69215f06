/*
 * Serializable holder that bundles what is passed along when a component is opened: untyped base
 * info, app params, user info and app info, plus a token, a URL, an OpenPhxAppInfo and an
 * AppInfoPhx. Each field is set and read only through its own plain setter and getter, with no
 * checks or defaults, so every field stays null until it is assigned.
 */
package com.syvero.toongine.common;

import java.io.Serializable;

/**
 * 包含openPhxAppInfo, token mwap打开组件
 */
public class ExtraOpenPhxAppInfo implements Serializable {

    private Object baseInfo;// 用户的基础信息
    /**
     * The Object-typed fields accept any value, so callers must cast on read, and Java
     * serialization of this object only succeeds if the values stored in them are themselves
     * serializable.
     */
    private Object appParams;
    private Object userInfo;
    private String token;
    private OpenPhxAppInfo openPhxAppInfo;
    private String url;
    private Object appInfo;
    private AppInfoPhx appInfoPhx;

    public Object getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(Object baseInfo) {
        this.baseInfo = baseInfo;
    }

    public Object getAppParams() {
        return appParams;
    }

    public void setAppParams(Object appParams) {
        this.appParams = appParams;
    }

    public Object getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Object userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public OpenPhxAppInfo getOpenPhxAppInfo() {
        return openPhxAppInfo;
    }

    public void setOpenPhxAppInfo(OpenPhxAppInfo openPhxAppInfo) {
        this.openPhxAppInfo = openPhxAppInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(Object appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfoPhx getAppInfoPhx() {
        return appInfoPhx;
    }

    public void setAppInfoPhx(AppInfoPhx appInfoPhx) {
        this.appInfoPhx = appInfoPhx;
    }
}
