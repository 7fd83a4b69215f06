/*
 * Request holder naming one classification to delete by its numeric id, along with the caller's
 * feed id and the group feed id as strings.
 */
package com.syvero.forum.content.content.bean;

public class DelTypeItemInput {
    /*分类id*/
    private long classifyId;
    private String feedId;
    private String groupFeedId;

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
