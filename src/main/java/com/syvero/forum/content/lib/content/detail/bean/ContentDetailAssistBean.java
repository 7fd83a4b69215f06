/*
 * Carries the arguments for opening a detail page. They are the feed, rss and trends ids, a media
 * index and a tab to scroll to.
 */
package com.syvero.forum.content.lib.content.detail.bean;

public class ContentDetailAssistBean {

    public static final int SCROLL_TYPE_NORMAL = 0;
    public static final int SCROLL_TYPE_COMMENT = 1;
    private String feedId;
    private String rssId;
    private String trendsId;
    /**
     * Stays -1 when the no-argument constructor is used; the full constructor overwrites it with
     * whatever value it is given.
     */
    private int mediaIndex = -1;
    /**
     * Defaults to 0, the same value as SCROLL_TYPE_NORMAL.
     */
    private int scrollToTab;


    public ContentDetailAssistBean() {
    }

    public ContentDetailAssistBean(String feedId, String rssId, String trendsId, int mediaIndex,int scrollToTab) {
        this.feedId = feedId;
        this.rssId = rssId;
        this.trendsId = trendsId;
        this.mediaIndex = mediaIndex;
        this.scrollToTab = scrollToTab;
    }
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public int getMediaIndex() {
        return mediaIndex;
    }

    public void setMediaIndex(int mediaIndex) {
        this.mediaIndex = mediaIndex;
    }

    public int getScrollToTab() {
        return scrollToTab;
    }

    public void setScrollToTab(int scrollToTab) {
        this.scrollToTab = scrollToTab;
    }
}
