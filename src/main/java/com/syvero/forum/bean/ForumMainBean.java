/*
 * A serializable description of one forum as a group. It holds its feed id, card feed id, name,
 * icon, background, subtitle, member count and pinyin. It also holds its level, number, bbs type,
 * broadcast categories and enroll type, along with the user's identity in it and a deletion flag.
 * Almost every field is a plain string with a getter and setter, so no value is checked or
 * converted on the way in. Membership is not stored: isInGroup works it out from identity whenever
 * it is called.
 */
package com.syvero.forum.bean;

import com.syvero.forum.utils.GroupCheckUtils;

import java.io.Serializable;

public class ForumMainBean implements Serializable {
    private String feedId;
    private String groupSource;
    private String cardFeedId;
    private String identity;
    private String name;
    /**
     * The deletion flag is kept as a string, not a boolean, so any comparison is left to callers.
     */
    private String isDel;
    private String iconUrl;
    /**
     * The only numeric field; it defaults to 0 when not set.
     */
    private int members;
    /**
     * Stored as given; nothing here computes it from name.
     */
    private String pinyin;
    private String background;
    private String subTitle;
    private String level;
    private String groupNo;
    private String bbsType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String enrollType;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupSource() {
        return groupSource;
    }

    public void setGroupSource(String groupSource) {
        this.groupSource = groupSource;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    /**
     * Works this out from identity each time through GroupCheckUtils, so its result follows
     * setIdentity.
     */
    public boolean isInGroup() {
        return GroupCheckUtils.isInGroup(identity);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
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

    /**
     * enrollType can be set but not read through this class.
     */
    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }
}
