/*
 * Serializable holder for home page background settings. It stores the role and district they
 * apply to, the background image URL, and the URL and appId opened when the card is tapped. It
 * also stores the search page text, three int on/off switches and a data version. It has no logic:
 * each getter returns the last value set, and object fields are null and numeric fields 0 until
 * set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 存放背景图数据
 *
 */
public class BackgroundBean implements Serializable{

    /**
     * The fixed serialVersionUID keeps stored serialized instances readable after compatible field
     * changes; changing it makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -5730969649827635724L;
    //角色
    private String role;
    //板块
    private String district;
    //点击应用进入的第二方下页面的URL
    private String cardUrl;
    //点击应用进入的第二方下页面的appId
    private String cardAppid;
    //背景图Url
    private String imgUrl;
    //天气独立的开关，0打开，1关闭
    private int weatherStat;
    //0的时候，就显示天气。1的时候，就显示背景图
    private int backgroundStat;
    //搜索页，文字内容
    private String searchContent;
    //tab背景区域独立的状态开关，0表示打开，1表示关闭
    private int imgState;
    //版本号
    private long dataVersion;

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

    /**
     * An instance whose weatherStat was never set returns 0, which the field comment reads as
     * weather switched on.
     */
    public int getWeatherStat() {
        return weatherStat;
    }

    public void setWeatherStat(int weatherStat) {
        this.weatherStat = weatherStat;
    }

    /**
     * Defaults to 0 when never set, which by the field comment means weather is shown rather than
     * the background image.
     */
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

    /**
     * Returns 0 when no version was set; nothing in this class compares versions.
     */
    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Defaults to 0 when never set, the open state per the field comment.
     */
    public int getImgState() {
        return imgState;
    }

    public void setImgState(int imgState) {
        this.imgState = imgState;
    }
}
