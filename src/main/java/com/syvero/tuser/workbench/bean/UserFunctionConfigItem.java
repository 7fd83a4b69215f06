/*
 * Carries eight strings describing one entry, all null until set and never checked here. Every
 * field but subtitle reappears by name on WorkBenchUserFunctionItem.
 */
package com.syvero.tuser.workbench.bean;

/**
 * One configured entry of the me tab.
 */
public class UserFunctionConfigItem {
    private String title;
    /**
     * The only field here with no same-named field on WorkBenchUserFunctionItem.
     */
    private String subtitle;
    /**
     * A string, unlike WorkBenchUserFunctionItem's int localIcon; this bean holds no resource id.
     */
    private String icon;
    private String appId;
    private String auth;
    private String url;
    private String type;
    private String extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
