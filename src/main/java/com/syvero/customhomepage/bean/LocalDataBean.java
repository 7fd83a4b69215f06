/*
 * Serializable container that gathers cached home page data into one object. It holds the function
 * area response, life section data, background and role settings, region bar data, global settings
 * and a list of user e-cards. Each field is set and read on its own and stays null until its
 * setter runs. A partly filled cache is therefore possible, and readers must check each part
 * before use.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 本地缓存的各类数据
 *
 */
public class LocalDataBean implements Serializable {

    //docker plus 功能的本地缓存数据
    private HomePageResponse homePageResponse;
    //生活台的本地缓存数据
    private LifeBean lifeBean;
    //背景图和角色
    private BackgroundBean backgroundBean;
    //地域栏缓存数据
    private RegionResponse regionResponse;
    //全局配置信息
    private GlobalSettingsBean globalSettings;
    //公共电子名片信息
    private List<UserEcardBean> userEcardList;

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

    /**
     * Returns the stored list itself, null when no e-cards were cached.
     */
    public List<UserEcardBean> getUserEcardList() {
        return userEcardList;
    }

    public void setUserEcardList(List<UserEcardBean> userEcardList) {
        this.userEcardList = userEcardList;
    }
}
