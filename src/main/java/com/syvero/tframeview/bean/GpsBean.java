/*
 * Read-only holder filled only by deserialization, keyed by its field names; absent keys leave the
 * coordinates at 0.0 and the place names null.
 */
package com.syvero.tframeview.bean;

/**
 * The location that toon://mapProvider/getLocationGPS returns as JSON.
 */
public class GpsBean {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
