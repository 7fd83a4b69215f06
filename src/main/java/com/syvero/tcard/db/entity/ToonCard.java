/*
 * Plain holder for one toon_card row. Each of its ten fields matches a column that ToonCardDao
 * binds and reads, and the full constructor takes them in that same column order, which
 * ToonCardDao.readEntity relies on.
 */
package com.syvero.tcard.db.entity;

public class ToonCard {

    /**
     * cardId becomes the row's _id. ToonCardDao always binds it on insert, and after the
     * no-argument constructor it is 0, so 0 is the value that gets bound.
     */
    private long cardId;

    private String userDomain;

    private int cardType;

    private String extra;

    private int status;

    private long createTime;

    private long updateTime;

    private String tcardUrl;

    private String vcardUrl;

    /**
     * toonType is a long stored in a NOT NULL column, unlike the int-typed cardType and status.
     */
    private long toonType;

    public long getToonType() {
        return toonType;
    }

    public void setToonType(long toonType) {
        this.toonType = toonType;
    }

    public String getTcardUrl() {
        return tcardUrl;
    }

    public void setTcardUrl(String tcardUrl) {
        this.tcardUrl = tcardUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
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

    /**
     * Parameters follow the toon_card column order. cardType and status are both ints and several
     * Strings sit next to each other, so a swapped argument still compiles.
     */
    public ToonCard(long cardId, String userDomain, int cardType, String extra, int status, long createTime, long updateTime, String tcardUrl, String vcardUrl, long toonType) {
        this.cardId = cardId;
        this.userDomain = userDomain;
        this.cardType = cardType;
        this.extra = extra;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.tcardUrl = tcardUrl;
        this.vcardUrl = vcardUrl;
        this.toonType = toonType;
    }

    public ToonCard() {
    }
}
