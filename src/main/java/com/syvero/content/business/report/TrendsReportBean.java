/*
 * Holds the trends id, content id, rss id and picture list of one content report as Serializable
 * fields, all null until set.
 */
package com.syvero.content.business.report;

import java.util.List;

/**
 * What a report of a content carries: the content and the pictures added.
 */
public class TrendsReportBean implements java.io.Serializable {

    private String trendsId;
    private String contentId;
    private String rssId;
    private List<String> pics;

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * The list is kept by reference, so the caller's later changes show through; its own class
     * must be Serializable for the bean to serialize.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
