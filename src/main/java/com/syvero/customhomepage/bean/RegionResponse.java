/*
 * Serializable reply for a region query: an exist flag and a list of RegionBean.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class RegionResponse implements Serializable {
    /**
     * Primitive boolean, so it reads false when never set, and the list is then null as well.
     */
    private boolean exist;
    private List<RegionBean> regions;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public List<RegionBean> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionBean> regions) {
        this.regions = regions;
    }

}
