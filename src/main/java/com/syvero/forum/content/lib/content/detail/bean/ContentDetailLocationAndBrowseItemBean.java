/*
 * One item of a topic's detail that carries a browse count, an address and coordinates, and
 * answers the fixed type code 7.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;

public class ContentDetailLocationAndBrowseItemBean implements Serializable, IContentDetailItemBean {
    /**
     * Null when the count is absent, unlike an int, which would read as 0.
     */
    private Integer browseNumber;
    private String address;
    /**
     * The coordinates are primitive doubles, so missing values read as 0.0, not null.
     */
    private double latitude;
    private double longitude;

    public Integer getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(Integer browseNumber) {
        this.browseNumber = browseNumber;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getType() {
        return 7;
    }
}
