/*
 * Width and height are strings rather than numbers, so callers convert the screen size before
 * setting it. Each field is null until its setter runs.
 */
package com.syvero.phoenix.business.bean;

/**
 * Query of the start-up picture request: the screen size and the timestamp of the cached list.
 */
public class SplashPageInputBean {

    private String width;
    private String height;
    private String timestamp;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
