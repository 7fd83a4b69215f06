/*
 * Serializable holder for role, district, card link, background image, weather and search-bar
 * settings, with plain getters and setters that neither check nor copy values.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class BackgroundBean implements Serializable {

    /**
     * Fixed serialization id, so stored instances still deserialize after compatible field
     * changes; altering it makes earlier serialized data unreadable by Java serialization.
     */
    private static final long serialVersionUID = -5730969649827635724L;
    /**
     * All String fields start as null, and their getters return null until set.
     */
    private String role;//角色
    private String district;//区域
    private String cardUrl;//网页地址
    private String cardAppid;//小程序appID
    private String imgUrl;//背景图
    /**
     * Unset flags default to 0, so a bean built without calling these setters reads as not shown
     * for both weather and background.
     */
    private int weatherStat;//天气选项：0：不显示；1：显示
    private int backgroundStat;//背景图选项：0：不显示；1：显示
    private String searchContent;//搜索栏显示内容
    /**
     * Defaults to 0 when never set; nothing in this bean compares or updates it.
     */
    private long dataVersion;//数据版本

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getCardAppid() {
        return cardAppid;
    }

    public void setCardAppid(String cardAppid) {
        this.cardAppid = cardAppid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWeatherStat() {
        return weatherStat;
    }

    public void setWeatherStat(int weatherStat) {
        this.weatherStat = weatherStat;
    }

    public int getBackgroundStat() {
        return backgroundStat;
    }

    public void setBackgroundStat(int backgroundStat) {
        this.backgroundStat = backgroundStat;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }
}
