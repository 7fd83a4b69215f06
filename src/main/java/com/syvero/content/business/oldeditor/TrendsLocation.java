/*
 * Serializable holder of an address with its latitude and longitude, all strings, with plain
 * getters and setters.
 */
package com.syvero.content.business.oldeditor;

/**
 * The place a post is published from (sent as JSON in TrendsAddContentInput.location).
 */
public class TrendsLocation implements java.io.Serializable {

    private String address;
    /**
     * The coordinates are text, so no range or format check happens here.
     */
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

}
