/*
 * Stand-in for the AMap location SDK's point (com.amap.api.location.DPoint).
 */
package com.amap.api.location;

/**
 * Immutable, unlike AMap's DPoint, which has setters.
 */
public class DPoint {

    private final double mLatitude;
    private final double mLongitude;

    public DPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
