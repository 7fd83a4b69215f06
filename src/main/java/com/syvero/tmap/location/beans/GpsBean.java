/*
 * Coordinates of one fix. The constructor sets only latitude and longitude and there are no
 * setters, so the other fields stay null. Gson omits null fields by default, so JSON made from
 * this bean holds only the two coordinates.
 */
package com.syvero.tmap.location.beans;

/**
 * 一次定位的结果
 */
public class GpsBean {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String address;

    public GpsBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
