/*
 * Mutable holder for one entry of ReportBean's words list: from, type, feedId, url, text, time,
 * lat and lon, all kept as strings with plain getters and setters. Nothing is checked or
 * converted, so time and both coordinates hold whatever text was set, and any field that was never
 * set reads null.
 */
package com.calsatec.chat.bean;

public class ChatReportWord {
    private String from;
    private String type;
    private String feedId;
    private String url;
    private String text;
    private String time;
    /**
     * Latitude and longitude are stored as separate strings, and nothing here ties them together
     * or checks their range.
     */
    private String lat;
    private String lon;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
