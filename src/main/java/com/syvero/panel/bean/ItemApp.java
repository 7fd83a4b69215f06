/*
 * Pairs one input panel app with the group it is shown under. AppComponentView groups and pages
 * apps by groupId and takes their titles from the entity.
 */
package com.syvero.panel.bean;

import java.io.Serializable;

/**
 * An app on the app panel, on the page of its group (tag).
 */
public class ItemApp implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key AppComponentView groups apps by, also set as the tag on that group's pages.
     */
    private String groupId;
    private String groupName;
    private TNPGetInputPanelAppOutput entity;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public TNPGetInputPanelAppOutput getEntity() {
        return entity;
    }

    public void setEntity(TNPGetInputPanelAppOutput entity) {
        this.entity = entity;
    }
}
