/*
 * Holds the settings a client supplies before connecting to the messaging service: identity values
 * (tuid, deviceId, appVersion, toonType), server addresses, push-service options, and certificate
 * and key paths. Most values are plain fields set and read through accessors, while the platform
 * name and OS version are computed on each call rather than stored. Its getters line up with the
 * parameters of MsgSender.init.
 */
package com.calsatec.sdk.message;

import android.os.Build;

import java.util.ArrayList;

/**
 * 用户登录配置信息
 */
public class TNConfiguration {
    private String deviceId;
    private String appVersion;
    private int toonType;
    private String tuid;
    private ArrayList<String> normalIps;

    /**
     * Stays 0 until setPushServiceType is called.
     */
    private int pushServiceType = 0;
    private String deviceToken;
    private String cerPath;
    private String keyPath;

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    /**
     * 设备号
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 客户端版本
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 操作系统版本
     */
    public int getPlatformVersion() {
        // Read from the running device on every call, so there is no setter and the value cannot
        // be overridden.
        return Build.VERSION.SDK_INT;
    }

    /**
     * tpns toonType
     */
    public int getToonType() {
        return toonType;
    }


    /**
     * 平台信息
     */
    public String getPlatform() {
        return "android";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setToonType(int toonType) {
        this.toonType = toonType;
    }

    public int getPushServiceType() {
        return pushServiceType;
    }

    public void setPushServiceType(int pushServiceType) {
        this.pushServiceType = pushServiceType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getCerPath() {
        return cerPath;
    }

    public void setCerPath(String cerPath) {
        this.cerPath = cerPath;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public ArrayList<String> getNormalIps() {
        // Returns the stored list itself, so changes the caller makes to it are visible here.
        return normalIps;
    }

    public void setNormalIps(ArrayList<String> normalIps) {
        this.normalIps = normalIps;
    }

    @Override
    public String toString() {
        // Only tuid, deviceId and appVersion appear in the text; push settings and paths are left
        // out.
        return "tuid=" + this.tuid + " \n" + "" + "deviceId=" + this.deviceId
                + "\nappVersion=" + this.appVersion;
    }

}
