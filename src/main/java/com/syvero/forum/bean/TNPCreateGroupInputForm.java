/*
 * Collects the fields a client submits to create a group: founder, name, description, logo and
 * background images, broadcast categories, enrollment type, card fields, optional location and the
 * members to invite. Each value is kept as given through plain getters and setters, with no
 * defaults, conversion or validation. As a result, numeric and flag-like values arrive as Strings.
 * Unlike several sibling beans, this class does not implement Serializable.
 */
package com.syvero.forum.bean;

import com.syvero.forum.bean.group.TNPInviteGroupMemberInput;

import java.util.List;

public class TNPCreateGroupInputForm {

    private Author author; //创始人
    private String address;
    private String broadcastSubCategory;
    /**
     * cardFeedId and cardName are set independently, and nothing keeps them consistent.
     */
    private String cardFeedId;
    private String cardName;
    private String des;
    private String enrollType;
    private String groupLogo;
    /**
     * Each element describes one member to invite. The list may be null or empty, and the setter
     * stores the caller's list reference rather than a copy.
     */
    private List<TNPInviteGroupMemberInput> groupMemberList;
    /**
     * The flag is kept as text, so a caller compares it against the strings "0" and "1". Nothing
     * here ties lat, lng or address to its value.
     */
    private String isSpecifyLocation; // 是否指定地点	0（不指定地点）1（指定地点）
    private String broadcastCategory;
    /**
     * The coordinates are Strings, so parsing and any range check happen wherever they are read.
     */
    private String lat;
    private String lng;
    private String name;
    private String spreadTitle;
    private String backgroundPic; // 圈子背景
    /**
     * setBbsType accepts any String, so the two values in the note are not enforced here.
     */
    private String bbsType; // 1:群组 2:圈子

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public List<TNPInviteGroupMemberInput> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<TNPInviteGroupMemberInput> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }
}
