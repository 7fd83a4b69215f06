/*
 * Serializable wrapper around one list of FirstPageInfo entries; the list is null until setApps is
 * called.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对比个人设置的实体
 *
 */

public class ContrastCustomResponse implements Serializable {

    List<FirstPageInfo> apps;

    public List<FirstPageInfo> getApps() {
        return apps;
    }

    public void setApps(List<FirstPageInfo> apps) {
        this.apps = apps;
    }
}
