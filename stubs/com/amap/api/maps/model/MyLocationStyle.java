/*
 * Stand-in for the AMap SDK's "my location" dot style (com.amap.api.maps.model.MyLocationStyle).
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private boolean mShowMyLocation = true;
    private int mMyLocationType;

    public MyLocationStyle showMyLocation(boolean show) {
        mShowMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }
}
