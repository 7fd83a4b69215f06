/*
 * Serializable so MapChooseLocationActivity can put it straight into a result extra. The
 * constructor sets only the coordinates and there are no setters, so city, location and content
 * are null in beans built that way and are absent from their Gson JSON.
 */
package com.syvero.tmstore.bean;

import java.io.Serializable;

/**
 * 地图选择的位置：经纬度、城市、地址与名称
 */
public class PluginMapLocationBean implements Serializable {

    private double latitude;
    private double longitude;
    private String city;
    private String location;
    private String content;

    public PluginMapLocationBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getContent() {
        return content;
    }
}
