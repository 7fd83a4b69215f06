/*
 * Plain holder for one picked colleague: five nullable String fields set and read through getters
 * and setters. ContactSelectOrgBackBean collects these in its resultList.
 */
package com.syvero.tcontact.bean;

/**
 * A colleague picked on the select page, returned to the caller.
 */
public class ContactBackResultBean {

    private String nodeId;
    /**
     * Called nickname here, while ColleagueBodyBean uses name, so any copy between the two must
     * map the field by hand.
     */
    private String nickname;
    private String avatar;
    private String tmail;
    private String phone;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
