/*
 * Serializable bean for one row of the headline list; its picture list and ExtInfoBean are
 * Serializable too, so the whole bean can go into a Bundle.
 */
package com.syvero.content.topline.topline.bean;

import java.util.ArrayList;

/**
 * One headline of the list; tagType 1 marks a pinned one, createTime is in milliseconds as text.
 */
public class ToplineNewsItemBean implements java.io.Serializable {

    private String contentId;
    private String title;
    /**
     * Long.parseLong throws NumberFormatException on null or non-digit text, so a caller turning
     * this into a date must handle that.
     */
    private String createTime;
    /**
     * Defaults to 0, which is not the pinned value.
     */
    private int tagType;
    private String fileUrl;
    /**
     * Typed as ArrayList, a Serializable class, rather than List, so the field's declared type
     * never blocks serialization.
     */
    private ArrayList<ImageBean> imageList;
    private ExtInfoBean extInfo;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public ArrayList<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public ExtInfoBean getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfoBean extInfo) {
        this.extInfo = extInfo;
    }
}
