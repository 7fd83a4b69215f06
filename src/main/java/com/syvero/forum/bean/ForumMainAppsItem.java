/*
 * A serializable entry for an app shown in a forum, with a name, icon, link URL and app id that
 * can all be read and set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumMainAppsItem implements Serializable {
    private String name;
    private String icon;
    private String linkUrl;
    private String appId;
    /**
     * type and add can be read but not set here; they default to 0 and false.
     */
    private int type;
    private boolean add;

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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getType() {
        return type;
    }

    public boolean isAdd() {
        return add;
    }
}
