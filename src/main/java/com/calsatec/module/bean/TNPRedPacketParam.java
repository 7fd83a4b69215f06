/*
 * Groups the type, member count and the from and to ids of a red packet request as strings, each
 * behind its own getter and setter.
 */
package com.calsatec.module.bean;

public class TNPRedPacketParam {
    private String packetType;
    /**
     * A count kept as a string; nothing here parses it.
     */
    private String memberNum;
    private String fromId;
    private String toId;

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}
