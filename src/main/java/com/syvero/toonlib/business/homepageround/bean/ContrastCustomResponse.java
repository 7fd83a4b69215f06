/*
 * Serializable wrapper around a list of FirstPageInfo apps; the list is null until setApps is
 * called.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

public class ContrastCustomResponse implements Serializable {

    List<FirstPageInfo> apps;

    public List<FirstPageInfo> getApps() {
        return apps;
    }

    public void setApps(List<FirstPageInfo> apps) {
        this.apps = apps;
    }
}
