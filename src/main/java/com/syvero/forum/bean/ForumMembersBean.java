/*
 * Mutable serializable record that pairs a visiting feed ID with a visited feed ID and adds a
 * permission type and a group name, all held as strings. Each field is read and written on its
 * own, and no setter checks or links its value to another field.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumMembersBean implements Serializable {
    private String visitFeedId;
    private String beVisitedFeedId;
    private String permissionType;
    private String groupName;

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }

    /**
     * permissionType has a setter but no getter, so it can be written but not read back through
     * this class.
     */
    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
