/*
 * Carries one Control_Config row for ControlConfigDao, which fills it through the setters when
 * reading a cursor and reads the getters when binding a statement.
 */
package com.syvero.tconfigcenter.db.entity;

/**
 * Row of table "Control_Config" (greenDAO entity): a control setting keyed by its config key.
 */
public class ControlConfig {
    /**
     * Primary key of the table; the column is NOT NULL, so a row cannot be stored without it.
     */
    private String configKey;
    private String configValue;
    private String status;
    private String ext;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
