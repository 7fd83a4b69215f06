/*
 * Request body for creating one classification: a name plus the caller's feed id and the group
 * feed id. It is a plain mutable holder with no validation, so null or empty values pass through
 * unchanged.
 */
package com.syvero.forum.content.content.bean;

public class AddTypeItemInput {
    //添加分类名
    private String classifyName;
    //名片Id
    private String feedId;
    //群feedId
    private String groupFeedId;

    public String getClassifyName() {
        return classifyName;
    }

    /**
     * Stores the argument exactly as given; no trimming or length check happens here.
     */
    public void setClassifyName(String classfyName) {
        this.classifyName = classfyName;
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
