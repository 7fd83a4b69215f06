/*
 * Request holder carrying the caller's feed id, the group feed id and the classification ids in
 * their adjusted order.
 */
package com.syvero.forum.content.content.bean;

public class UpdateTypeListInput {
    /*当前用户用户id*/
    private String feedId;
    /*群feedId*/
    private String groupFeedId;
    /*调整后的分类id列表*/
    private String[] classifyIds;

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

    public String[] getClassifyIds() {
        return classifyIds;
    }

    /**
     * Keeps the array reference itself, so later changes to the caller's array also show through
     * getClassifyIds.
     */
    public void setClassifyIds(String[] classifyIds) {
        this.classifyIds = classifyIds;
    }
}
