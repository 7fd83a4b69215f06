/*
 * Row object for the feed table: plain fields with getters and setters and no logic or checks, so
 * every value arrives as the database or server stored it.
 */
package com.syvero.content.business.db.entity;

/**
 * feed 表：论坛的 feed 信息
 */
public class Feed {

    /**
     * Identifies the feed; ToonCard and the forum tables also carry a feedId.
     */
    private String feedId;
    private String title;
    /**
     * A separate column holds the title's pinyin, so the title can be sorted or searched by it.
     */
    private String titlePinYin;
    private String subtitle;
    private String avatarId;
    /**
     * The version is text, so comparing versions as strings orders "10" before "9".
     */
    private String version;
    /**
     * The three levels are stored as text, not numbers, and nothing here limits their values.
     */
    private String consumeLevel;
    private String serviceLevel;
    private String socialLevel;
    private String keyword;
    /**
     * The only boxed number in this class, so null can mean the column was never set, which is
     * different from 0.
     */
    private Integer exchangeMode;
    private String tag;
    /**
     * Held and returned unchanged; nothing in this class reads it.
     */
    private String reserved;
    /**
     * The user id is text like the other identifiers in this class.
     */
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getConsumeLevel() {
        return consumeLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
