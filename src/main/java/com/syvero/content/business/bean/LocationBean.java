/*
 * Serializable holder for where a content was written; nothing here checks the values.
 */
package com.syvero.content.business.bean;

/**
 * Where a content was written: coordinates and the place's name.
 */
public class LocationBean implements java.io.Serializable {

    /**
     * The coordinates are kept as text exactly as received; any parsing into numbers is up to the
     * caller.
     */
    private String longitude;
    private String latitude;
    private String location;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
