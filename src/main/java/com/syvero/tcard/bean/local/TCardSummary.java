/*
 * Local, non-database summary of one card: identity, type, urls, display texts, times and status
 * codes. Nothing is checked, so numeric fields read 0 and strings read null until they are set.
 */
package com.syvero.tcard.bean.local;

public class TCardSummary {

    private long cardId;
    private int cardType;
    /**
     * The user domain is kept per card, so cards of one user can carry different domains.
     */
    private String userDomain;
    private String vcardUrl;
    private String avatar;
    private String title;
    /**
     * Spelled titlePinYin here, while the database entities use titlePinyin, so copying between
     * them must match the names by hand.
     */
    private String titlePinYin;
    /**
     * Kept as a long with no conversion in this class; the unit comes from whoever sets it.
     */
    private long createTime;
    /**
     * status and auditStatus are separate codes, and setting one never changes the other.
     */
    private int status;
    private String tmail;
    /**
     * AccountCard has no matching field, so this value is lost when a summary is turned into an
     * AccountCard.
     */
    private int auditStatus;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public String getVcardUrl() {
        return vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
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

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
