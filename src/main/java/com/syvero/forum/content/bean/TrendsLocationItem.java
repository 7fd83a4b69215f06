/*
 * Serializable location with an address, a location string, and latitude and longitude kept as
 * strings, so numeric use needs parsing first.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class TrendsLocationItem implements Serializable {
    private String address;
    private String latitude;
    private String longitude;
    private String location;

    public String getAddress() {
        return address;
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
}
