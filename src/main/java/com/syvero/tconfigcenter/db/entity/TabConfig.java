/*
 * Carries one Tab_Config row for TabConfigDao: a numeric id, the config text and two free text
 * fields, all set and read through plain accessors.
 */
package com.syvero.tconfigcenter.db.entity;

/**
 * Row of table "Tab_Config" (greenDAO entity): the JSON of one downloaded tab config by its id.
 */
public class TabConfig {
    /**
     * A boxed Long, so null can stand for "no id yet"; TabConfigDao's hasKey then reports false.
     */
    private Long configId;
    private String configValue;
    private String status;
    private String ext;

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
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
