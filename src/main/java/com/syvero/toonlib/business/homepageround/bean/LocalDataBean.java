/*
 * Serializable container that groups five separately built data and configuration objects so they
 * can be stored or passed as one; each part is set on its own and may be null.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class LocalDataBean implements Serializable {
    /**
     * Java serialization writes every non-null field, so each of the five field types must itself
     * be Serializable, or writing this bean throws NotSerializableException.
     */
    private HomePageResponse homePageResponse;//首页数据
    private LifeBean lifeBean;//构成首页数据
    private BackgroundBean backgroundBean;//背景、天气、搜索配置信息
    private RegionResponse regionResponse;//区域页面配置信息
    /**
     * Setters store the given reference as is, so later changes to that object show through this
     * bean.
     */
    private GlobalSettingsBean globalSettings;//全局其他开关信息

    public HomePageResponse getHomePageResponse() {
        return homePageResponse;
    }

    public void setHomePageResponse(HomePageResponse homePageResponse) {
        this.homePageResponse = homePageResponse;
    }

    public LifeBean getLifeBean() {
        return lifeBean;
    }

    public void setLifeBean(LifeBean lifeBean) {
        this.lifeBean = lifeBean;
    }

    public BackgroundBean getBackgroundBean() {
        return backgroundBean;
    }

    public void setBackgroundBean(BackgroundBean backgroundBean) {
        this.backgroundBean = backgroundBean;
    }

    public RegionResponse getRegionResponse() {
        return regionResponse;
    }

    public void setRegionResponse(RegionResponse regionResponse) {
        this.regionResponse = regionResponse;
    }

    public GlobalSettingsBean getGlobalSettings() {
        return globalSettings;
    }

    public void setGlobalSettings(GlobalSettingsBean globalSettings) {
        this.globalSettings = globalSettings;
    }
}
