/*
 * Pairs an rss id with its collect id from the collection list; both are plain strings that stay
 * null until set.
 */
package com.syvero.forum.content.lib.content.bean;

/**
 * 会员收藏列表rssid和collectid对应
 */

public class CollectionRssIdBean {
    private String rssId;
    private String collectId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
}
