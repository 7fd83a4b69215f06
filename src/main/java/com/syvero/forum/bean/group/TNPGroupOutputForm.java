/*
 * Describes one group: its identifiers, names, images, enrollment setting, categories, member
 * count and location. Every field has a getter. Setters exist only for feedId, groupNo,
 * enrollType, the two categories, groupMemberCount, isSpecifyLocation, address, lat and lng, and
 * the rest are filled only by reflection or deserialization.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPGroupOutputForm implements Serializable {
    private String name;
    private String feedId;
    private String spreadTitle;
    private String groupLogo;
    private String groupNo;
    private String des;
    /**
     * enrollType is an int here but a String in TNPUpdateGroupInputForm and TNPToonGroup. Copying
     * across needs a conversion such as String.valueOf, and going back with Integer.parseInt
     * throws NumberFormatException on non-numeric text.
     */
    private int enrollType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * groupMemberCount is a long, wider than the int in TNPGroupCardListOutput; narrowing it with
     * a cast silently wraps values above 2147483647.
     */
    private long groupMemberCount;
    /**
     * isSpecifyLocation is an int here and a String in the update form; it reads 0 when unset.
     */
    private int isSpecifyLocation;
    private String address;
    private String cardFeedId;
    private String groupBlackImg;
    private String bbsType;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getDes() {
        return des;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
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

    public long getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(long groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public int getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(int isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public String getBbsType() {
        return bbsType;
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
}
