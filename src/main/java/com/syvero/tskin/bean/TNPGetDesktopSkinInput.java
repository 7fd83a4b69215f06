/*
 * Serializable holder for two string values, a resource type and an update time, so it can be
 * passed wherever a Serializable is expected.
 */
package com.syvero.tskin.bean;

import java.io.Serializable;

public class TNPGetDesktopSkinInput implements Serializable {

    private String resType;
    private String updateTime;

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
