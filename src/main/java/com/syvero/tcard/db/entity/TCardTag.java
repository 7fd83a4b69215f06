/*
 * Holds one card's display data as a plain mutable object: identifiers, user domain, avatar,
 * title, tmail, link, status, type, pinyin title and creation time. Getters and setters only read
 * and write the matching field, with no checks or conversion. Most field names match TCardInfo's;
 * cardStatus is the one that has no counterpart there.
 */
package com.syvero.tcard.db.entity;

/**
 * 个人标签
 */
public class TCardTag {

    private String id;

    /**
     * cardId is a primitive, so an object made with the no-argument constructor has cardId 0
     * rather than null; the same holds for cardStatus, cardType and createTime.
     */
    private long cardId;

    private String userDomain;

    private String avatar;

    private String title;

    private String tmail;

    private String tcardUrl;

    private int cardStatus;

    private int cardType;

    private String titlePinyin;

    private long createTime;

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getTcardUrl() {
        return tcardUrl;
    }

    public void setTcardUrl(String tcardUrl) {
        this.tcardUrl = tcardUrl;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Parameters run in field declaration order. The five String parameters after cardId sit side
     * by side, so swapping two of them still compiles and silently stores values in the wrong
     * fields.
     */
    public TCardTag(String id, long cardId, String userDomain, String avatar, String title, String tmail, String tcardUrl, int cardStatus, int cardType, String titlePinyin, long createTime) {
        this.id = id;
        this.cardId = cardId;
        this.userDomain = userDomain;
        this.avatar = avatar;
        this.title = title;
        this.tmail = tmail;
        this.tcardUrl = tcardUrl;
        this.cardStatus = cardStatus;
        this.cardType = cardType;
        this.titlePinyin = titlePinyin;
        this.createTime = createTime;
    }

    /**
     * Leaves every String field null and every number 0.
     */
    public TCardTag() {
    }


}
