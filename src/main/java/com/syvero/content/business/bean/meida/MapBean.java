/*
 * Place element; it holds text only, with no coordinate checks.
 */
package com.syvero.content.business.bean.meida;

/**
 * A place element of a content's body: its coordinates, its name and the map picture.
 */
public class MapBean extends AMediaElement {

    /**
     * Coordinates are stored as strings, as in LocationBean, so any parsing is left to readers.
     */
    private String longitude;
    private String latitude;
    private String location;
    /**
     * The map picture's address, separate from the place's name in location.
     */
    private String imageUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
