package com.syvero.forum.bean;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import java.io.Serializable;

public class GroupFeed extends TNPFeed implements Serializable {
    private String isDel;
    private String feedId;
    private String cardFeedId;
    private String operateTime;
    private String type;
    private String backgroundId;
    private String title;
    private String titlePinYin;
    private String subtitle;
    private String avatarId;
    private String version;
    private String consumeLevel;
    private String serviceLevel;
    private String socialLevel;
    private String keyword;
    private int exchangeMode;
    private String tag;
    private String reserved;
    private short unReadNum;
    private short showStatus;
    private String dissolutionReason;

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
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

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setUnReadNum(short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setShowStatus(short showStatus) {
        this.showStatus = showStatus;
    }

    public String getDissolutionReason() {
        return dissolutionReason;
    }
}
