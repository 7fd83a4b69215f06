/*
 * Carries the feed, rss and trends ids a content detail page is opened with, plus a media index
 * and a scroll target. The no-argument constructor leaves mediaIndex at -1 and scrollToTab at
 * SCROLL_TYPE_NORMAL; the full constructor overwrites both with the caller's values.
 */
package com.syvero.forum.content.lib.content.bean;

/**
 * 内容详情页显示的内容类
 */
public class ContentDetailAssistBean {
    /**
     * 跳转指定位置时，滚动的方式枚举
     */
    public static final int SCROLL_TYPE_NORMAL = 0; //正常显示
    public static final int SCROLL_TYPE_COMMENT = 1; //显示评论列表

    private String feedId;
    private String rssId;
    private String trendsId;
    private int mediaIndex = -1;//从当前媒体位置开始播放
    /**
     * Meant for SCROLL_TYPE_NORMAL or SCROLL_TYPE_COMMENT; the setter and constructor accept any
     * int without checking.
     */
    private int scrollToTab = SCROLL_TYPE_NORMAL;//滚动到指定位置（如：评论列表）

    public ContentDetailAssistBean() {
    }

    public ContentDetailAssistBean(String feedId, String rssId, String trendsId,
                                   int mediaIndex, int scrollToTab) {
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
