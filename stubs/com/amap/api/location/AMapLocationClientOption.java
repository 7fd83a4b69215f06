/*
 * Stand-in for the AMap location SDK's options (com.amap.api.location.AMapLocationClientOption):
 * mode, GPS first, one shot or repeated, and the interval between positions.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode mMode = AMapLocationMode.Hight_Accuracy;
    private boolean mGpsFirst;
    private boolean mOnceLocation;
    private long mInterval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mMode = mode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        mGpsFirst = gpsFirst;
        return this;
    }

    /**
     * Ignored in this stub, as are the Wi-Fi scan, mock and kill-process settings below; the AMap
     * SDK acts on them.
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    /** one-shot mode takes the most recent fix rather than waiting for a fresh one */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        // Also ignored here: a one-shot start in this stub still waits for the platform's next
        // update.
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public AMapLocationClientOption setKillProcess(boolean killProcess) {
        return this;
    }

    AMapLocationMode getLocationMode() {
        return mMode;
    }

    boolean isGpsFirst() {
        return mGpsFirst;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    long getInterval() {
        return mInterval;
    }
}
