/*
 * Carries a content-list query as five strings, each settable and never read within this class.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class GroupContentListInput implements Serializable {
    private String line;
    /**
     * startId and endId are strings, so nothing here compares them or checks their order.
     */
    private String endId;
    private String startId;
    private String groupFeedId;
    private String feedId;

    public void setLine(String line) {
        this.line = line;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
