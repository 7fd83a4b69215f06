/*
 * Wraps an AMap location client that starts locating as soon as it is constructed. Each successful
 * fix reaches the listener as a GpsBean holding only latitude and longitude, with code 0. A
 * failure reaches the listener as null plus the client's non-zero error code, and the client then
 * stops, so periodic mode ends at its first error. stopLocation destroys the client.
 */
package com.syvero.tmap.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syvero.tmap.location.beans.GpsBean;
import com.syvero.tmap.location.interfaces.LocationChangeListener;

/**
 * 定位：创建即开始；time 为两次定位的间隔（毫秒），小于等于 0 时只定位一次
 */
public class ToonLocationUtil {

    private final AMapLocationClient client;

    public ToonLocationUtil(Context context, final LocationChangeListener listener, int time) {
        client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Any time of 0 or less, such as the -1 used by callers, means one fix and no interval.
        option.setOnceLocation(time <= 0);
        if (time > 0) {
            option.setInterval(time);
        }
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == 0) {
                    listener.mapLocation(new GpsBean(location.getLatitude(), location.getLongitude()), 0);
                } else {
                    listener.mapLocation(null, location.getErrorCode());
                    client.stopLocation();
                }
            }
        });
        client.startLocation();
    }

    public void stopLocation() {
        // This destroys the client rather than just stopping it, so the instance cannot be
        // restarted.
        client.onDestroy();
    }
}
