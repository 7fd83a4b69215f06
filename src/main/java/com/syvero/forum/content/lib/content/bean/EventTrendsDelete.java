/*
 * Event for a deleted trend or rss item, where the constructor chosen decides which id is set. The
 * Long constructor leaves rssId null and isDeleteRss false; the String constructor leaves trendsId
 * null and sets isDeleteRss true.
 */
package com.syvero.forum.content.lib.content.bean;

import java.io.Serializable;

/**
 * 描述：动态被删除事件
 */

public class EventTrendsDelete implements Serializable {
    private Long trendsId;
    private String rssId;
    private boolean isDeleteRss = false;

    public EventTrendsDelete(Long trendsId) {
        this.trendsId = trendsId;
    }

    public EventTrendsDelete(String rssId) {
        this.rssId = rssId;
        isDeleteRss = true;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public boolean isDeleteRss() {
        return isDeleteRss;
    }

    public void setDeleteRss(boolean deleteRss) {
        isDeleteRss = deleteRss;
    }
}
