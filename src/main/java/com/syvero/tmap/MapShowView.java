/*
 * Wraps a map view that centers on one point and places a red marker there. setSavedInstanceState
 * must be called first: it creates the map, adds the marker, sets the zoom and hides the location
 * controls. showMap then moves the camera to the point. The marker is positioned only on the first
 * showMap call, so later calls move only the camera. When the user finishes moving the camera, the
 * listener stores the new zoom and re-centers on the new target. The host forwards its lifecycle
 * events through onMapResume, onMapPause and onMapDestroy.
 */
package com.syvero.tmap;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.syvero.tmstore.logger.log.ToonLog;

/**
 * @description   显示地图
 */

public class MapShowView extends FrameLayout {

    /**
     * Initial zoom level. It is overwritten by the zoom of each accepted camera move.
     */
    private float zoom = 18;
    private Double lat;
    private Double lon;
    /**
     * True until the first showMap, which is the only call that positions the marker.
     */
    private boolean isMove = true;

    private MapView mMapView;
    private AMap aMap;
    private OnChangeScreenListener mOnChangeScreenListener;
    private Marker marker;

    /**
     * Only this constructor calls initView. The attribute constructors leave mMapView and the
     * listener unset.
     */
    public MapShowView(Context context) {
        super(context);

        initView(context);
    }

    public MapShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        View layout = View.inflate(context, R.layout.activity_plugin_location_gd_map_show, this);

        mMapView = (MapView) layout.findViewById(R.id.mapview_activity_plugin_location_gd_map_show);

        mOnChangeScreenListener = new OnChangeScreenListener();
    }

    public void setSavedInstanceState(Bundle savedInstanceState) {
        // MapView must receive onCreate before getMap returns a usable map.
        mMapView.onCreate(savedInstanceState);// 此方法必须调用

        aMap = mMapView.getMap();
        // When the map is null, aMap and marker stay null and showMap cannot run.
        if (aMap == null) {
            ToonLog.log_e("error", "Map: AMap is null");
        } else {
            marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.common_point_red_map))
                    .period(50));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
            aMap.setOnCameraChangeListener(mOnChangeScreenListener);

            MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.showMyLocation(false);//设置是否显示我的位置小蓝点，false是不显示，改为true要显示定位蓝点。
            myLocationStyle.myLocationType(1);
            aMap.setMyLocationStyle(myLocationStyle);
            UiSettings uiSettings = aMap.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setZoomControlsEnabled(false);
            }
            // Location display is enabled, but the style above hides the blue dot and the location
            // button is turned off.
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        }
    }

    /**
     * 显示地图
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public void showMap(double lat, double lon) {
        // The stored center is what the camera listener compares each new target against.
        this.lat = lat;
        this.lon = lon;
        LatLng latLng = new LatLng(lat, lon);

        // changeLatLng moves the camera center and keeps the current zoom.
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
        aMap.moveCamera(cameraUpdate);
        if (isMove) {
            marker.setPosition(new LatLng(this.lat, this.lon));
            isMove = false;
        }
    }

    /**
     * 下面的方法需在宿主对应的生命周期中调用
     */
    public void onMapResume() {
        mMapView.onResume();
    }

    public void onMapPause() {
        mMapView.onPause();
    }

    public void onMapDestroy() {
        mMapView.onDestroy();
    }

    private class OnChangeScreenListener implements AMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // The map re-centers only after a first center exists and both coordinates differ. For
            // example, with (30.0, 120.0) stored, a move to (30.1, 120.2) is taken, but a move to
            // (30.0, 120.2) is skipped. The accepted target then becomes the stored center, and
            // the marker stays where it is.
            if (lat != null && lon != null
                    && lat != cameraPosition.target.latitude && lon != cameraPosition.target.longitude) {
                zoom = cameraPosition.zoom;
                showMap(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        }
    }
}
