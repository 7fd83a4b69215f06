/*
 * Stand-in for the AMap SDK's camera change (com.amap.api.maps.CameraUpdate): a new centre and/or
 * zoom applied to the map's camera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng mTarget;
    private final Float mZoom;

    CameraUpdate(LatLng target, Float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(mTarget != null ? mTarget : current.target, mZoom != null ? mZoom : current.zoom);
    }
}
