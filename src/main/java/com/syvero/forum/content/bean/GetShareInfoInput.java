/*
 * Carries rssId, contentId and feedId as strings, set only through setters; rssId matches
 * Trends.rssId in name and type.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class GetShareInfoInput implements Serializable {
    private String rssId;
    private String contentId;
    private String feedId;

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
