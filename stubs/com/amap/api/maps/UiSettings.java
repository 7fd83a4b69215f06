/*
 * Stand-in for the AMap SDK's map controls settings (com.amap.api.maps.UiSettings).
 */
package com.amap.api.maps;

public class UiSettings {

    private boolean mMyLocationButtonEnabled;
    private boolean mZoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
