/*
 * Serializable reply for one home page: a version, the district and role it belongs to, and two
 * lists of AppGroupsBean, the ordinary groups and the special ones. Both lists are returned as
 * stored, so they may be null, and edits to them reach this object.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageResponse implements Serializable {
    /**
     * Boxed Long, so a missing version is null rather than 0.
     */
    private Long version;
    private String district;
    private String role;
    private List<AppGroupsBean> appGroups;
    private List<AppGroupsBean> specialGroups;

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }

    public void setAppGroups(List<AppGroupsBean> appGroups) {
        this.appGroups = appGroups;
    }

    public List<AppGroupsBean> getSpecialGroups() {
        return specialGroups;
    }

    public void setSpecialGroups(List<AppGroupsBean> specialGroups) {
        this.specialGroups = specialGroups;
    }

}
