/*
 * Stand-in for the AMap SDK's marker (com.amap.api.maps.model.Marker): its options and position.
 */
package com.amap.api.maps.model;

public final class Marker {

    private final MarkerOptions mOptions;
    private LatLng mPosition;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }
}
