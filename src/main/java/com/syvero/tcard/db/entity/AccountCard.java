/*
 * Database entity for one of the account's cards: id, type, domain, vCard url, avatar, title and
 * its pinyin, creation time, status, a version number and tmail. Rows are read and written through
 * its DAO, which appears in DaoMaster's table list.
 */
package com.syvero.tcard.db.entity;

public class AccountCard {

    private long cardId;
    private int cardType;
    private String userDomain;
    private String vcardUrl;
    private String avatar;
    private String title;
    private String titlePinyin;
    private long createTime;
    private int status;
    /**
     * A long version number, unlike the String versions carried in the request beans.
     */
    private long version;
    private String tmail;

    /**
     * The no-argument constructor leaves every number at 0 and every String null; the DAO fills
     * them through the setters.
     */
    public AccountCard() {
    }

    /**
     * Arguments must follow the field order. createTime and version are both longs, and cardType
     * and status are both ints, so passing them in the wrong order compiles and silently swaps the
     * values.
     */
    public AccountCard(long cardId, int cardType, String userDomain, String vcardUrl, String avatar, String title, String titlePinyin, long createTime, int status, long version, String tmail) {
        this.cardId = cardId;
        this.cardType = cardType;
        this.userDomain = userDomain;
        this.vcardUrl = vcardUrl;
        this.avatar = avatar;
        this.title = title;
        this.titlePinyin = titlePinyin;
        this.createTime = createTime;
        this.status = status;
        this.version = version;
        this.tmail = tmail;
    }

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
}
