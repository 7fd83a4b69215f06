/*
 * Stand-in for the AMap SDK's map view (com.amap.api.maps.MapView), a renderer that can't be had
 * here: a plain view holding the map (its camera and markers); it draws no tiles.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        mMap = new AMap();
    }

    /** null before onCreate, as with the SDK */
    public AMap getMap() {
        return mMap;
    }

    /**
     * Does nothing here, unlike the AMap SDK, where onResume and onPause resume and pause the
     * map's drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap = null;
    }
}
