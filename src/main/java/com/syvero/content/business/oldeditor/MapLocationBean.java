/*
 * Serializable holder of an area name and the coordinates of a position, kept as strings, with
 * plain getters and setters and no checks or conversions.
 */
package com.syvero.content.business.oldeditor;

/**
 * The position the map module hands back for the device (JSON of getLocationGPS).
 */
public class MapLocationBean implements java.io.Serializable {

    private String aoiName;
    private String latitude;
    private String longitude;

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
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
