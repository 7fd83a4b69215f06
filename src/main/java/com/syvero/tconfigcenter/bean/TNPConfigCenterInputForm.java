/*
 * Serializable request form with a module code and a timestamp; ConfigCenterNetworkModel fills the
 * timestamp with the stored config version before each fetch.
 */
package com.syvero.tconfigcenter.bean;

import java.io.Serializable;

public class TNPConfigCenterInputForm implements Serializable {
    String moduleCode;
    String timestamp;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
