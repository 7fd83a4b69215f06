/*
 * Serializable description of one app entry: its ids, title, icon, sort order, authentication flag
 * and update time. It also carries a jump type with the targets that type can lead to. appType
 * holds one of the three codes declared below, and separate Android and iOS URLs sit alongside the
 * external appUrl.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;

public class ToplineAppItemBean implements Serializable {

    /**
     * androidUrl    安卓跳转链接
     * appId 应用id
     * iosUrl   ios跳转链接
     */

    private long primaryKey;
    /**
     * Kept apart from appType, which holds the jump codes. This class links the two fields in no
     * way.
     */
    private int applicationType;
    private String groupNo;

    private String toonType;
    private String icon;
    private long updateTime;

    private int sort; // 排序
    private String appUrl; // 应用外链
    private String appTitle; // app名称
    private int isAuthentication; // 是否认证
    private int appType;  //会根据该字段显示值跳转 1-触上树 应用，  2-触上树 群, 3-外链地址
    /**
     * Long and int fields default to 0 when never set, so an appId of 0 cannot be told apart from
     * a missing one.
     */
    private long appId;
    private String androidUrl;
    private String iosUrl;

    /**
     * No constants are defined for showType here, and an unset value reads as 0.
     */
    private int showType;
//====================应用跳转类型====================

    public static final int APP_SERVICE_TYPE_APP = 1;//触上树应用
    /**
     * These are the same codes 1, 2 and 3 listed beside appType. setAppType accepts any int, so
     * appType may also hold 0 or another value.
     */
    public static final int APP_SERVICE_TYPE_GROUP = 2;//触上树群
    public static final int APP_SERVICE_TYPE_LINK = 3;//外链

//====================应用跳转类型====================

    public long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }
}
