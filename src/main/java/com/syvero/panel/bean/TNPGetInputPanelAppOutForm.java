/*
 * Serializable holder for one app group: its id, its name and the apps in it.
 */
package com.syvero.panel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of input panel apps: one tag of the app panel.
 */
public class TNPGetInputPanelAppOutForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it may be null, whereas ItemApp holds the group id as a String.
     */
    private Long groupId;
    private String groupName;
    /**
     * May be null when unset; nothing here guards it.
     */
    private List<TNPGetInputPanelAppOutput> appList;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TNPGetInputPanelAppOutput> getAppList() {
        return appList;
    }

    public void setAppList(List<TNPGetInputPanelAppOutput> appList) {
        this.appList = appList;
    }
}
