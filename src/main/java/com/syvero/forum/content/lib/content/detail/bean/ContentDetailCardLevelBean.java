/*
 * Pairs a feed id with a level string; both are null until set.
 */
package com.syvero.forum.content.lib.content.detail.bean;

public class ContentDetailCardLevelBean {

    private String feedId ;
    private String level;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
