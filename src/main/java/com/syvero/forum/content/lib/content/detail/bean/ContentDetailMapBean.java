/*
 * A map item of a topic's detail: a map image with its size, a location text, and latitude and
 * longitude. getType answers the fixed code 2.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;

public class ContentDetailMapBean implements Serializable, IContentDetailItemBean {
    private String imageUrl;
    /**
     * Nullable Integer sizes; check them before unboxing.
     */
    private Integer imageHeight;
    private Integer imageWidth;
    private String location;
    /**
     * Kept as strings, unlike the doubles of ContentDetailLocationAndBrowseItemBean, so any
     * numeric use must parse them first.
     */
    private String latitude;
    private String longitude;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public int getType() {
        return 2;
    }
}
