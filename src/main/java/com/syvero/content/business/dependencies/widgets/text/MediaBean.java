/*
 * Serializable description of one part of a body text: every part has a type, a text and an icon,
 * and media parts also carry image and resource urls, a duration, an image size and a place. Only
 * type, text and iconId have setters in this class; the fields from imageUrl on are read through
 * getters only.
 */
package com.syvero.content.business.dependencies.widgets.text;

import java.io.Serializable;

/**
 * One part of a rich body text: type 0 text, 2 map, 3 video, 4 audio; its text (or description)
 * and the icon drawn before a media part. A topic's media also carry their image or resource url,
 * duration, image size and place.
 */
public class MediaBean implements Serializable {

    private int type;
    private String text;
    private int iconId;
    /**
     * imageUrl through longitude have no setter here, so a bean built with new keeps them null or
     * 0 unless something else fills them.
     */
    private String imageUrl;
    private String resUrl;
    private int duration;
    private int imageWidth;
    private int imageHeight;
    private String location;
    /**
     * Latitude and longitude are held as strings, so no numeric range is checked in this class.
     */
    private String latitude;
    private String longitude;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
