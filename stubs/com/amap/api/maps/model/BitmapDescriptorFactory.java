/*
 * Stand-in for the AMap SDK's marker icon factory (com.amap.api.maps.model.BitmapDescriptorFactory).
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
