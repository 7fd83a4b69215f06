/*
 * Stand-in for the AMap SDK's location source (com.amap.api.maps.LocationSource), which no
 * registry here serves: a source a map activates with the listener it wants positions on.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
