/*
 * Holds everything one settings row needs. This covers its id, shown name, right-hand text, the
 * routing strings shared with TNPSetConfigItemOutput, the group fields shared with
 * TNPSetConfigOutput, a visibility flag, and an operator url with its parameters. Each is read and
 * written through plain getters and setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * One row of a settings list: local rows have ids 100 and up, configured rows carry their entry and group.
 */
public class TNPUserCommonSettingItem implements Serializable {
    /**
     * An int that starts at 0, so a row whose id was never set falls below the local range of 100
     * and up.
     */
    private int id;
    private String name;
    private String rightText;
    /**
     * appId through extra carry the same names and types as the fields of TNPSetConfigItemOutput.
     */
    private String appId;
    private String auth;
    private String url;
    private String type;
    private String extra;
    /**
     * groupId, groupName and groupTitle match the groupId, name and title fields of
     * TNPSetConfigOutput.
     */
    private String groupId;
    private String groupName;
    private String groupTitle;
    /**
     * A boolean that starts false, so a row built without setShow(true) reads as not shown.
     */
    private boolean show;
    private String operatorUrl;
    /**
     * Typed Object, so any value fits, but Java serialization of the row fails with
     * NotSerializableException unless that value is itself serializable.
     */
    private Object operatorParams;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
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

    public String getOperatorUrl() {
        return operatorUrl;
    }

    public void setOperatorUrl(String operatorUrl) {
        this.operatorUrl = operatorUrl;
    }

    public Object getOperatorParams() {
        return operatorParams;
    }

    public void setOperatorParams(Object operatorParams) {
        this.operatorParams = operatorParams;
    }
}
