/*
 * Stand-in for the AMap SDK's marker icon (com.amap.api.maps.model.BitmapDescriptor): the
 * drawable resource it is made from.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
