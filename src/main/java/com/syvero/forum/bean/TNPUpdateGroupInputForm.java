/*
 * Gathers the values of a group update as write-only properties: every field has a setter and none
 * has a getter. Nothing in this class reads them back, and all are strings except
 * membersIsOpenToOut.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPUpdateGroupInputForm implements Serializable {
    private String feedId;
    /**
     * membersIsOpenToOut is a primitive int, so an unset form carries 0 rather than null.
     */
    private int membersIsOpenToOut;
    private String cardFeedId;
    private String groupLogo;
    private String groupBlackImg;
    private String name;
    private String spreadTitle;
    private String bbsType;
    /**
     * enrollType and isSpecifyLocation are strings here but ints in TNPGroupOutputForm, so copying
     * from that form needs a conversion such as String.valueOf(form.getEnrollType()).
     */
    private String enrollType;
    private String broadcastCategory;
    private String address;
    private String isSpecifyLocation;
    /**
     * lat and lng are kept as strings, the same type as in TNPGroupOutputForm, so they copy across
     * without parsing.
     */
    private String lat;
    private String lng;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setMembersIsOpenToOut(int membersIsOpenToOut) {
        this.membersIsOpenToOut = membersIsOpenToOut;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
