/*
 * Paging request for one classification's content inside a group, extending BaseInput. The group,
 * feed, cursor, line and classification values are all kept as strings, and nothing here parses or
 * checks them. oldFlag starts as "0", so it has a value even when its setter is never called. The
 * inherited webp type also goes into the debug text.
 */
package com.syvero.forum.content.content.bean;

import com.syvero.forum.content.lib.content.bean.input.BaseInput;

public class GroupContentTypeListInput extends BaseInput {

    private String groupFeedId;//群id
    private String feedId;
    /**
     * startId and endId are opaque string cursors here; nothing in this class checks that one
     * comes before the other or that either is numeric.
     */
    private String startId;
    private String endId;
    private String line;
    private String classifyId;
    /**
     * Starts as "0" rather than null, so a request built without setOldFlag still sends a value.
     */
    private String oldFlag = "0";

    public String getOldFlag() {
        return oldFlag;
    }

    public void setOldFlag(String oldFlag) {
        this.oldFlag = oldFlag;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    public String toString() {
        return "GroupContentListInput{" +
                "groupFeedId='" + groupFeedId + '\'' +
                ", feedId='" + feedId + '\'' +
                ", startId='" + startId + '\'' +
                ", endId='" + endId + '\'' +
                ", line='" + line + '\'' +
                ", classifyId='" + classifyId + '\'' +
                ", webpType='" + getWebpType() + '\'' +
                '}';
    }
}
