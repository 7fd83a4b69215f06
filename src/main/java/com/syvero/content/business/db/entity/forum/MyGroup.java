/*
 * Row object for the my_group table; it has an empty constructor for loading and a constructor
 * that takes every field.
 */
package com.syvero.content.business.db.entity.forum;

/**
 * 我的群（my_group 表）
 */
public class MyGroup {

    /**
     * A boxed row id that can be null before the row is stored.
     */
    private Long id;
    private String feedId;
    private String cardFeedId;
    private String operateTime;
    /**
     * type and isDel are text, so readers compare them to the stored strings.
     */
    private String type;
    private String isDel;
    private String backgroundId;
    /**
     * A Long, while dissolutionReason is text; this class does not link the two.
     */
    private Long dissolutionType;
    private String dissolutionReason;
    /**
     * showStatus and unReadNum are Shorts, with a maximum of 32767.
     */
    private Short showStatus;
    /**
     * readedNum is a Long, a wider type than unReadNum.
     */
    private Long readedNum;
    private Short unReadNum;

    public MyGroup() {
    }

    /**
     * The arguments follow the field order; many neighbours are Strings, so swapping two of them
     * still compiles and stores the values in the wrong fields.
     */
    public MyGroup(Long id, String feedId, String cardFeedId, String operateTime, String type, String isDel, String backgroundId, Long dissolutionType, String dissolutionReason, Short showStatus, Long readedNum, Short unReadNum) {
        this.id = id;
        this.feedId = feedId;
        this.cardFeedId = cardFeedId;
        this.operateTime = operateTime;
        this.type = type;
        this.isDel = isDel;
        this.backgroundId = backgroundId;
        this.dissolutionType = dissolutionType;
        this.dissolutionReason = dissolutionReason;
        this.showStatus = showStatus;
        this.readedNum = readedNum;
        this.unReadNum = unReadNum;
    }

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

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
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
}
