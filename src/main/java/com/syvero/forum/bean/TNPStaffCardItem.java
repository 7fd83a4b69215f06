/*
 * Extends TNPFeed with the organization and group context of a staff card. It adds the
 * organization's feed id and name, the viewer's own feed id, a use status, a group id and name,
 * and a contact count. These extra fields are plain properties. contactCount is an Integer, so it
 * stays null rather than 0 until set.
 */
package com.syvero.forum.bean;

import com.syvero.content.business.dependencies.bean.TNPFeed;

public class TNPStaffCardItem extends TNPFeed {

    //名片的组织编号
    private String orgFeedId;

    private String myFeedId;

    private String orgName;

    /**
     * useStatus is a String, and no allowed values are defined here.
     */
    private String useStatus;

    //以所属各个组织
    private String groupName;

    private String groupId;

    private Integer contactCount;

    public String getOrgFeedId() {
        return orgFeedId;
    }

    public void setOrgFeedId(String orgFeedId) {
        this.orgFeedId = orgFeedId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public Integer getContactCount() {
        return contactCount;
    }

    public void setContactCount(Integer contactCount) {
        this.contactCount = contactCount;
    }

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
}
