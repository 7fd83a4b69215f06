/*
 * Holds one config-center control setting as three plain strings with getters and setters and no
 * checks; the status keeps whatever text the caller sets.
 */
package com.syvero.tconfigcenter.bean;

/**
 * One control setting of the config center: its key, value and status ("1" = on).
 */
public class ConfigCenterBean {
    private String key;
    private String value;
    private String status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
