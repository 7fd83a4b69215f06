/*
 * Flattens an entry and its group into one row. The configured entry's strings sit beside groupId,
 * groupName and groupTitle, so a flat list can still be grouped. Local rows use the int id and
 * localIcon, whose default 0 is also what a configured row holds unless they are set.
 */
package com.syvero.tuser.workbench.bean;

/**
 * One row of the me tab: a local entry (id and icon resource) or a configured one.
 */
public class WorkBenchUserFunctionItem {
    /**
     * An int defaulting to 0, so rows that never set it all share id 0.
     */
    private int id;
    /**
     * An int icon id kept next to the string icon; a row may fill either one, and nothing here
     * picks between them.
     */
    private int localIcon;
    private String title;
    /**
     * Has no same-named field on UserFunctionConfigItem.
     */
    private String rightText;
    private String icon;
    private String appId;
    private String auth;
    private String url;
    private String type;
    private String extra;
    private String groupId;
    private String groupName;
    private String groupTitle;
    /**
     * A primitive boolean, false until setShow(true) is called.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
