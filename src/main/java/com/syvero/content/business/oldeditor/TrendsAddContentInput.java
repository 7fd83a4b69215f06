/*
 * Serializable holder of everything one publish request carries. RichPublishUploadUtils reads
 * detailContent to find the files to upload, fills in the blocks' addresses in place, then posts
 * the whole object and hands it back on failure.
 */
package com.syvero.content.business.oldeditor;

/**
 * What the old rich editor publishes: the poster, its blocks and where it goes (forum, topic).
 */
public class TrendsAddContentInput implements java.io.Serializable {

    private String feedId;
    /**
     * The ordered blocks. A null list makes buildContentData report an error instead of uploading.
     */
    private java.util.List<ContentBean> detailContent;
    /**
     * A boxed Integer, so it stays null until set.
     */
    private Integer editMode;
    private String syncToken;
    private String location;
    /**
     * A plain int, so it is 0 when never set, unlike the boxed editMode.
     */
    private int isTrendsSynchronized;
    private String groupFeedId;
    private String classifyId;
    private String topicId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public java.util.List<ContentBean> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(java.util.List<ContentBean> detailContent) {
        this.detailContent = detailContent;
    }

    public Integer getEditMode() {
        return editMode;
    }

    public void setEditMode(Integer editMode) {
        this.editMode = editMode;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getIsTrendsSynchronized() {
        return isTrendsSynchronized;
    }

    public void setIsTrendsSynchronized(int isTrendsSynchronized) {
        this.isTrendsSynchronized = isTrendsSynchronized;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

}
