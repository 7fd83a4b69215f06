/*
 * Database row for a card as seen under a tag. It holds the card's identity, type and owner id,
 * display texts, creation and update times, status and audit codes, a version, tmail and the tag
 * itself. The class has no logic of its own: it only holds values, and its getters return them as
 * set.
 */
package com.syvero.tcard.db.entity;

public class TagVCardInfo {

    private long cardId;
    private String vcardUrl;
    private int cardType;
    /**
     * The user id is a long here, while TCardConfigInitBean keeps it as a String, so moving it
     * between them needs a conversion.
     */
    private long userId;
    private String avatar;
    private String title;
    private String titlePinyin;
    /**
     * createTime and updateTime are separate longs, and neither is set from the other.
     */
    private long createTime;
    private long updateTime;
    private int status;
    /**
     * A long version, matching AccountCard's field rather than the String versions in the request
     * beans.
     */
    private long version;
    private String tmail;
    /**
     * auditStatus and auditPassedFlag are independent ints; setting one leaves the other
     * unchanged.
     */
    private int auditStatus;
    private int auditPassedFlag;
    /**
     * The tag is stored as a String on each row, so one card under two tags needs two rows.
     */
    private String tag;

    /**
     * The no-argument constructor leaves numbers at 0 and Strings null, to be filled through the
     * setters.
     */
    public TagVCardInfo() {
    }

    /**
     * The fifteen arguments must follow the field order. Neighbours of the same type, such as
     * createTime and updateTime or auditStatus and auditPassedFlag, swap silently if passed out of
     * order.
     */
    public TagVCardInfo(long cardId, String vcardUrl, int cardType, long userId, String avatar, String title, String titlePinyin, long createTime, long updateTime, int status, long version, String tmail, int auditStatus, int auditPassedFlag, String tag) {
        this.cardId = cardId;
        this.vcardUrl = vcardUrl;
        this.cardType = cardType;
        this.userId = userId;
        this.avatar = avatar;
        this.title = title;
        this.titlePinyin = titlePinyin;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.status = status;
        this.version = version;
        this.tmail = tmail;
        this.auditStatus = auditStatus;
        this.auditPassedFlag = auditPassedFlag;
        this.tag = tag;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getVcardUrl() {
        return vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getAuditPassedFlag() {
        return auditPassedFlag;
    }

    public void setAuditPassedFlag(int auditPassedFlag) {
        this.auditPassedFlag = auditPassedFlag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
