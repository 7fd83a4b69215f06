/*
 * A plain holder for one scanned Wi-Fi access point: its SSID, BSSID, capabilities string and
 * signal bucket. WifiSupport fills and reads it.
 */
package com.syvero.toongine.nativeapi.common.wifi.bean;

/**
 * 一个 wifi 热点
 */
public class WifiBean {

    private String SSID;
    private String BSSID;
    private String capabilities;
    /**
     * A level from 0 to 4 as set by getWifiScanResult. noSameName compares it to keep the
     * strongest entry.
     */
    private int signalStrength;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
