/*
 * Write-only serializable holder for group content: cloud type, group feed ID, a trend-sync int,
 * title, a list of untyped detail parts and a feed ID.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class GroupContentInput implements Serializable {
    private int cloudType;
    private String groupFeedId;
    /**
     * This is an int rather than a boolean, so any value is accepted; the class does no range
     * check.
     */
    private int isTrendsSynchronized;
    private String title;
    /**
     * The elements are typed Object, so any mix of part types can be stored without a check.
     */
    private List<Object> detailContent;
    private String feedId;

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public void setIsTrendsSynchronized(int isTrendsSynchronized) {
        this.isTrendsSynchronized = isTrendsSynchronized;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailContent(List<Object> detailContent) {
        this.detailContent = detailContent;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
