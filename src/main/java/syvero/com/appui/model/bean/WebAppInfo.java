/*
 * One app in the library or in My Apps. It is Serializable so that lists of it can travel in
 * Intent extras, as AppHomeActivity sends them to EditAppActivity, and canDelete marks whether the
 * user may remove it.
 */
package syvero.com.appui.model.bean;

import java.io.Serializable;

/**
 * 应用库/我的应用里的一个应用
 */
public class WebAppInfo implements Serializable {
    private String uid;
    private String appId;
    private String name;
    private String icon;
    private String desc;
    private String remark;
    private String appUrl;
    private String publicKeyUrl;
    private boolean canDelete;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getPublicKeyUrl() {
        return publicKeyUrl;
    }

    public void setPublicKeyUrl(String publicKeyUrl) {
        this.publicKeyUrl = publicKeyUrl;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
