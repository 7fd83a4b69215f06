/*
 * Request holder naming whose classification list to fetch: the caller's feed id and the group's
 * feed id, both plain strings.
 */
package com.syvero.forum.content.content.bean;

public class ObtainTypeListInput {
    private String feedId;
    private String groupFeedId;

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
