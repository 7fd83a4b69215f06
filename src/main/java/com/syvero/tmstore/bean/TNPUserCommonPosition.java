/*
 * Mutable Serializable bean returned by the chooser when enterType is 3.
 */
package com.syvero.tmstore.bean;

import java.io.Serializable;

/**
 * A place the map screen hands back (extra "commonLocation"): its address text, coordinate and
 * area codes.
 */
public class TNPUserCommonPosition implements Serializable {
    private String address;
    /**
     * Filled by the chooser as "longitude,latitude", for example "116.4,39.9".
     */
    private String locationCoordinate;
    /**
     * The chooser never sets this field, so it is null in positions returned from there.
     */
    private String adcodes;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }
}
