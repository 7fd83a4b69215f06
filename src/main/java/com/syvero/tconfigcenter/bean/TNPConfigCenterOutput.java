/*
 * Serializable response body parsed from JSON: a version that ConfigCenterNetworkModel stores
 * after a fetch, and the config entries it writes to the database.
 */
package com.syvero.tconfigcenter.bean;

import java.io.Serializable;
import java.util.List;

public class TNPConfigCenterOutput implements Serializable {
    String version;
    List<ConfigCenterBean> configList;

    public String getVersion() {
        return version;
    }

    public List<ConfigCenterBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ConfigCenterBean> configList) {
        this.configList = configList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
