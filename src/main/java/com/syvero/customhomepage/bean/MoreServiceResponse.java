/*
 * Serializable full app catalogue: a version plus two lists of AppGroupsBean, the regular groups
 * and the special groups.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class MoreServiceResponse implements Serializable {

    /**
     * Boxed Long, so getVersion returns null rather than 0 when no version was set; unboxing it
     * without a check throws NullPointerException.
     */
    private Long version;
    private List<AppGroupsBean> appGroups;
    private List<AppGroupsBean> specialGroups;

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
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
