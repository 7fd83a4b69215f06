/*
 * Row object for the my_forum table, with no logic. Going by the fields, it shares id, feedId,
 * cardFeedId, operateTime, backgroundId, the dissolution fields and the read counts with MyGroup,
 * in a different order, and has no type or isDel field. It adds a name, logo, status, permission,
 * member count, updateTime, pinYin and toonType.
 */
package com.syvero.content.business.db.entity.forum;

/**
 * 论坛：我订阅的论坛（my_forum 表），列序与 MyGroup 相同并加名称、头像、状态、权限、人数、时间、拼音
 */
public class MyForum {

    /**
     * All numbers are boxed, so any of them can be null when the column is empty.
     */
    private Long id;
    private String feedId;
    /**
     * cardFeedId is a second feed id alongside feedId.
     */
    private String cardFeedId;
    private String groupName;
    private String groupLogo;
    private String status;
    /**
     * A boxed Integer, so an unset permission reads as null, not 0.
     */
    private Integer permissionType;
    private Integer memberCount;
    /**
     * operateTime is text while updateTime is a Long, so the two are read and compared
     * differently.
     */
    private String operateTime;
    private String backgroundId;
    /**
     * A Long next to a text reason; this class does not link the two.
     */
    private Long dissolutionType;
    private String dissolutionReason;
    /**
     * Short holds at most 32767, so a larger stored value cannot fit here.
     */
    private Short showStatus;
    private Long readedNum;
    /**
     * unReadNum is a Short with a maximum of 32767, while readedNum is a Long.
     */
    private Short unReadNum;
    private Long updateTime;
    /**
     * Pinyin of the name, kept as text.
     */
    private String pinYin;
    private String toonType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public Long getDissolutionType() {
        return dissolutionType;
    }

    public void setDissolutionType(Long dissolutionType) {
        this.dissolutionType = dissolutionType;
    }

    public String getDissolutionReason() {
        return dissolutionReason;
    }

    public void setDissolutionReason(String dissolutionReason) {
        this.dissolutionReason = dissolutionReason;
    }

    public Short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Short showStatus) {
        this.showStatus = showStatus;
    }

    public Long getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(Long readedNum) {
        this.readedNum = readedNum;
    }

    public Short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }
}
