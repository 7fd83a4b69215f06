/*
 * Adds a group feed id to MyTopicBeanInput; the constructor takes it between feedId and endId, so
 * argument order matters.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class MyTopicRefineBeanInput extends MyTopicBeanInput implements Serializable {
    private String groupFeedId;

    public MyTopicRefineBeanInput(String feedId, String groupFeedId, String endId) {
        super(feedId, endId);
        this.groupFeedId = groupFeedId;
    }
}
