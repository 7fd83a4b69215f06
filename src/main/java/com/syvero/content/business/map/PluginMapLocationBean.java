/*
 * Serializable holder of a place picked on the map: a local picture path, a place name,
 * coordinates as strings, text and an area code. It has getters only, so nothing in this class
 * ever fills its fields.
 */
package com.syvero.content.business.map;

import java.io.Serializable;

public class PluginMapLocationBean implements Serializable {
    private String localUrl;
    private String location;
    private String latitude;
    private String longitude;
    private String content;
    private String adCode;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getContent() {
        return content;
    }

    public String getAdCode() {
        return adCode;
    }
}
