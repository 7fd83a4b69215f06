/*
 * Serializable description of one app entry: its ids, icon and picture, title and subtitle, two
 * link addresses and several integer flags. AppGroupsBean lists it, NoticeItem links to one, and
 * SearchServiceResponse.DocsBean extends it, so a field added here appears in all of them.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class FirstPageInfo implements Serializable {
    /**
     * Two ids are kept, id and appId; nothing here ties one to the other, so callers must pick the
     * one they mean.
     */
    private Long id;
    private Long appId;
    private String appIcon;
    private String appPic;
    private String appTitle;
    private String appSubTitle;
    private String appUrl;
    private String androidUrl;
    /**
     * The integer flags are boxed, so an absent value is null. Compare them with equals, or unbox
     * only after a null check, because == on Integer compares references outside the small cached
     * range.
     */
    private Integer appType;
    private Integer isAuthentication;
    private Integer isRecomment;
    /**
     * A Boolean, so it has three states: true, false, and null when never set.
     */
    private Boolean isSelect;
    private Integer showType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPic() {
        return appPic;
    }

    public void setAppPic(String appPic) {
        this.appPic = appPic;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppSubTitle() {
        return appSubTitle;
    }

    public void setAppSubTitle(String appSubTitle) {
        this.appSubTitle = appSubTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public Integer getAppType() {
        return appType;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public Integer getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(Integer isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public Integer getIsRecomment() {
        return isRecomment;
    }

    public void setIsRecomment(Integer isRecomment) {
        this.isRecomment = isRecomment;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

}
