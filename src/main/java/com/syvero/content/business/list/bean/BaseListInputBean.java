/*
 * Request parameters for a paged content list: start and end ids, page size and an image format
 * flag. All are kept as strings, and reset restores their defaults.
 */
package com.syvero.content.business.list.bean;

public class BaseListInputBean {
    public static final String DEFAULT_STARTID = "0";
    public static final String DEFAULT_ENDID = "0";
    /**
     * Page size, kept as a string like the other parameters.
     */
    public static final String DEFAULT_LINE = "20";
    //普通
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_WEBP = "1";

    /**
     * Starts as TYPE_WEBP, not TYPE_NORMAL, and reset restores that choice.
     */
    private String webpType = TYPE_WEBP;
    //上拉加载更多 0为第一页
    private String startId = DEFAULT_STARTID;
    //下拉刷新
    private String endId = DEFAULT_ENDID;
    private String line = DEFAULT_LINE;


    public String getWebpType() {
        return webpType;
    }

    public void setWebpType(String webpType) {
        this.webpType = webpType;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }


    /**
     * Sets every field back to its initial value, so the same instance can be reused for a fresh
     * first-page request instead of creating a new one.
     */
    public void reset() {
        webpType = TYPE_WEBP;
        //上拉加载更多 0为第一页
        startId = DEFAULT_STARTID;
        //下拉刷新
        endId = DEFAULT_ENDID;
        line = DEFAULT_LINE;
    }

    @Override
    public String toString() {
        // webpType is read through its getter, so an override in a subclass shows up in this text.
        return "TrendsContentListInput{" +
                ", startId='" + startId + '\'' +
                ", endId='" + endId + '\'' +
                ", line='" + line + '\'' +
                ", webpType='" + getWebpType() + '\'' +
                '}';
    }
}
