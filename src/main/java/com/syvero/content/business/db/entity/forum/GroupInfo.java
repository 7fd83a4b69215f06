/*
 * Row object for the group_info table: eighteen text columns with getters and setters. Nothing
 * here parses the JSON the table comment mentions, so readers must decode each value themselves.
 */
package com.syvero.content.business.db.entity.forum;

/**
 * 论坛：论坛详情（group_info 表），各项以 JSON 存放
 */
public class GroupInfo {

    /**
     * The feed this detail belongs to.
     */
    private String feedId;
    /**
     * Four general-purpose columns that this class holds without reading.
     */
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    /**
     * The member list is kept as one string, not as a collection.
     */
    private String groupMember;
    /**
     * The count is text, so it must be parsed before any arithmetic.
     */
    private String groupMemberCount;
    /**
     * Stored as a string, not a boolean, so readers must compare it to the stored text themselves.
     */
    private String memberIsPublic;
    /**
     * The registered apps are kept as one string, with no list type here.
     */
    private String registeredApps;
    private String groupNo;
    /**
     * Text; compared as a string, "10" sorts before "9".
     */
    private String groupVersion;
    private String enrollType;
    /**
     * Category and sub-category are text values held as stored.
     */
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * A string, read through getIsSpecifyLocation, rather than a boolean.
     */
    private String isSpecifyLocation;
    private String groupDes;
    private String backgroundId;
    /**
     * The status is text, and nothing here limits its values.
     */
    private String status;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getMemberIsPublic() {
        return memberIsPublic;
    }

    public void setMemberIsPublic(String memberIsPublic) {
        this.memberIsPublic = memberIsPublic;
    }

    public String getRegisteredApps() {
        return registeredApps;
    }

    public void setRegisteredApps(String registeredApps) {
        this.registeredApps = registeredApps;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getGroupDes() {
        return groupDes;
    }

    public void setGroupDes(String groupDes) {
        this.groupDes = groupDes;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
