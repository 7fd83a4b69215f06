/*
 * Serializable request of a feed id and an end id, fixed at construction and never exposed by
 * getters.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class MyTopicBeanInput implements Serializable {
    private String feedId;
    private String endId;

    public MyTopicBeanInput(String feedId, String endId) {
        this.feedId = feedId;
        this.endId = endId;
    }
}
