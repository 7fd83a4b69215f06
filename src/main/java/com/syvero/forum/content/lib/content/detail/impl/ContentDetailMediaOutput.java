/*
 * One media entry of a detail answer, read-only. Its fields cover every detail item above: text,
 * image url and size, location and coordinates as strings, and a video duration and resource url.
 * type says which kind it is.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import java.io.Serializable;

public class ContentDetailMediaOutput implements Serializable {
    private int type;
    /**
     * The sizes are plain ints here, so missing values read as 0, while the detail beans keep
     * theirs as nullable Integer.
     */
    private int imageHeight;
    private int imageWidth;
    private String imageUrl;
    private String latitude;
    private String longitude;
    private String location;
    private Integer duration;
    private String resUrl;
    private String text;

    public int getType() {
        return type;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocation() {
        return location;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getText() {
        return text;
    }
}
