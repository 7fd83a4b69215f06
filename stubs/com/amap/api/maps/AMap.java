/*
 * Stand-in for the AMap SDK's map (com.amap.api.maps.AMap): keeps the camera (centre and zoom),
 * the markers, the location style and settings that the app sets.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10);
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private OnCameraChangeListener mCameraListener;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        // No camera listener is called here, unlike the AMap SDK, which reports camera moves to
        // the OnCameraChangeListener.
        mCamera = update.applyTo(mCamera);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is kept, so no location dot is shown and no locating starts, unlike the
        // AMap SDK.
        mMyLocationEnabled = enabled;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
