/*
 * Serializable description of one rolling headline block. It records how the content is laid out,
 * what kind of content it is, its tag icon and tag switch, and how the topic link is opened. It
 * also holds the FirstPageInfo app it belongs to and the list of HomepageRollBean entries that
 * roll through it. Fields are only stored and returned; nothing here checks or derives a value.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * toon头条递归的对象
 *
 */
public class HomepageRollBaseBean implements Serializable{

    //内容的排版样式，0大图，1小图，2两小图，3三小图，4大图小图混合，5无图，100列表
    private int contentStyle;
    //内容的类型，0公告，1常规，2热点，3话题
    private int contentType;
    //内容类型的标签
    private String contentIcon;
    //标签开关，0代表打开（默认打开）1代表关闭。
    private int tagState;
    //话题链接类型（0：appidH5（需拼接appId、header），1，原生，toon://toonwebview?url=url&title=444&interaction=1&isReport=0&isShare=0&screenTag=1&tabIndex=0）
    private int linkType;
    //话题专属链接
    private String linkUrl;
    //appInfo
    private FirstPageInfo appInfo;
    //条目信息
    private List<HomepageRollBean> rollDatas;

    /**
     * Defaults to 0, the large image layout per the field comment, when never set.
     */
    public int getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentIcon() {
        return contentIcon;
    }

    public void setContentIcon(String contentIcon) {
        this.contentIcon = contentIcon;
    }

    /**
     * Defaults to 0 when never set, which keeps the tag switched on as the field comment
     * describes.
     */
    public int getTagState() {
        return tagState;
    }

    public void setTagState(int tagState) {
        this.tagState = tagState;
    }

    /**
     * Defaults to 0 when never set, the appId H5 link type named in the field comment.
     */
    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public FirstPageInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(FirstPageInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Returns the stored list itself, null if never set, so changes made through it show up in
     * this object.
     */
    public List<HomepageRollBean> getRollDatas() {
        return rollDatas;
    }

    public void setRollDatas(List<HomepageRollBean> rollDatas) {
        this.rollDatas = rollDatas;
    }
}
