/*
 * Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient): takes
 * positions from the platform's LocationManager (GPS, or the network provider when the mode is
 * battery saving) at the option's interval and hands each to the listener; without the location
 * permission the listener gets one position with error code 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {

    private final LocationManager mManager;
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    private final LocationListener mPlatformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mListener != null) {
                mListener.onLocationChanged(new AMapLocation(location));
            }
            if (mOption.isOnceLocation()) {
                stopLocation();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        // Hight_Accuracy and Device_Sensors both take GPS alone here, and the GPS-first flag is
        // never read; in the AMap SDK the high-accuracy mode also uses network positioning.
        String provider = mOption.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            mManager.requestLocationUpdates(provider, mOption.getInterval(), 0, mPlatformListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            if (mListener != null) {
                mListener.onLocationChanged(new AMapLocation(provider, 12));
            }
        }
    }

    public void stopLocation() {
        mManager.removeUpdates(mPlatformListener);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
