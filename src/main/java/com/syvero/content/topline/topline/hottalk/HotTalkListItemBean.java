/*
 * Serializable bean of one hot talk: its id, title, type, participant count as text, a show type
 * and its pictures as ImageContentItem values, all null until set.
 */
package com.syvero.content.topline.topline.hottalk;

import java.util.List;

/**
 * A hot talk of the hot talk list: its type, title, how many take part and its pictures.
 */
public class HotTalkListItemBean implements java.io.Serializable {

    private String contentId;
    private String title;
    private String type;
    /**
     * The count is kept as text; parse it before using it as a number.
     */
    private String nums;
    private String showType;
    /**
     * Typed as List, so the bean serializes only if the list given here is a serializable
     * implementation such as ArrayList.
     */
    private List<ImageContentItem> mediaList;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public List<ImageContentItem> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<ImageContentItem> mediaList) {
        this.mediaList = mediaList;
    }
}
