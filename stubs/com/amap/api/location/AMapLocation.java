/*
 * Stand-in for the AMap location SDK's position (com.amap.api.location.AMapLocation): an Android
 * Location with the SDK's error code (0 = found, 12 = no location permission) and source type
 * (1 = GPS, 5 = network).
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {

    private final int mErrorCode;

    public AMapLocation(Location location) {
        super(location);
        mErrorCode = 0;
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getLocationType() {
        // Only 1 or 5 here, whereas the AMap SDK also reports other source types.
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 5;
    }
}
