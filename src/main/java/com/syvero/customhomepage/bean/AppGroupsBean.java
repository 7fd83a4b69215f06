/*
 * Serializable holder for one group of entries on the home page. It carries a title, style, image,
 * link, organisation, position and remark, plus what the group shows: a list of FirstPageInfo, a
 * list of ScrollContentBean items and one HomepageRollBaseBean. Every field is a boxed or
 * reference type, so each may be null when absent. The getters return the stored list objects
 * themselves, so a caller that edits a returned list edits this bean.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class AppGroupsBean implements Serializable {
    private Long appGroupId;
    private String title;
    private String style;
    private String img;
    private String linkUrl;
    private String org;
    /**
     * Boxed Integer, so an absent position stays null rather than 0, and unboxing it without a
     * check throws NullPointerException.
     */
    private Integer position;
    private String remark;
    private HomepageRollBaseBean roll;
    /**
     * Typed as Object, so its shape depends on whatever fills it, and callers must check its
     * runtime type before casting.
     */
    private Object extendData;
    private List<FirstPageInfo> appInfoList;
    private List<ScrollContentBean> scrollContentList;

    public Long getAppGroupId() {
        return appGroupId;
    }

    public void setAppGroupId(Long appGroupId) {
        this.appGroupId = appGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public HomepageRollBaseBean getRoll() {
        return roll;
    }

    public void setRoll(HomepageRollBaseBean roll) {
        this.roll = roll;
    }

    public Object getExtendData() {
        return extendData;
    }

    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<FirstPageInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public List<ScrollContentBean> getScrollContentList() {
        return scrollContentList;
    }

    public void setScrollContentList(List<ScrollContentBean> scrollContentList) {
        this.scrollContentList = scrollContentList;
    }

}
