/*
 * Serializable holder for one catalog id, a list of sub-catalog ids and a broadcast string, filled
 * and read only through plain accessors.
 */
package com.calsatec.notification.bean;

import java.io.Serializable;
import java.util.List;

public class ExtensibleNoticeProcessBean implements Serializable{
    private int catalogId;
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show through here.
     */
    private List<Integer> subCatalogId;
    private String broadcast;

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public List<Integer> getSubCatalogId() {
        return subCatalogId;
    }

    public void setSubCatalogId(List<Integer> subCatalogId) {
        this.subCatalogId = subCatalogId;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }
}
