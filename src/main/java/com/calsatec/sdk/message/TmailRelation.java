/*
 * Describes the relationship one Tmail and card hold toward another, with remark text and a packed
 * relationValue whose low bits carry the flags listed on that field. Each is-method tests one bit,
 * while getMutualRelation reads the two lowest bits together and maps them onto the Relation enum
 * by position.
 */
package com.calsatec.sdk.message;

import java.io.Serializable;

/**
 * 业务二进制位含义
 */
public class TmailRelation implements Serializable {
    private static final int BIT0 = 0x01 << 0;
    private static final int BIT1 = 0x01 << 1;
    private static final int BIT2 = 0x01 << 2;
    private static final int BIT3 = 0x01 << 3;
    private static final int BIT4 = 0x01 << 4;
    private static final int BIT5 = 0x01 << 5;
    private static final int BIT6 = 0x01 << 6;
    private static final int BIT7 = 0x01 << 7;

    /**
     * getMutualRelation picks these constants by declaration order, so reordering them or
     * inserting new ones changes what every stored relationValue means.
     */
    public enum Relation {
        /**
         * 无社交关系
         */
        RELATION_NONE,
        /**
         * 陌生人
         */
        RELATION_STRANGER,
        /**
         * 好友，互为关系
         */
        RELATION_MUTUAL,
        /**
         * 未知
         */
        RELATION_UNKNOWN
    }

    /**
     * 主动发起关系tmail
     */
    private String activeTmail;
    /**
     * 被动关系tmail
     */
    private String passiveTmail;

    /**
     * 主动发起关系名片id
     */
    private long activeCard;
    /**
     * 被动关系名片id
     */
    private long passiveCard;

    /**
     * 备注正体
     */
    private String remark;
    /**
     * 备注拼音
     */
    private String remark_py;
    /**
     * 关系值
     * <br>bit0			陌生人
     * <br>bit1			好友
     * <br>bit2			拉黑
     * <br>bit3			免打扰
     * <br>bit4			订阅动态
     * <br>bit5			置顶
     * <br>bit6			星标用户
     */
    private int relationValue;

    public String getActiveTmail() {
        return activeTmail;
    }

    public void setActiveTmail(String activeTmail) {
        this.activeTmail = activeTmail;
    }

    public String getPassiveTmail() {
        return passiveTmail;
    }

    public void setPassiveTmail(String passiveTmail) {
        this.passiveTmail = passiveTmail;
    }

    public long getActiveCard() {
        return activeCard;
    }

    public void setActiveCard(long activeCard) {
        this.activeCard = activeCard;
    }

    public long getPassiveCard() {
        return passiveCard;
    }

    public void setPassiveCard(long passiveCard) {
        this.passiveCard = passiveCard;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_py() {
        return remark_py;
    }

    public void setRemark_py(String remark_py) {
        this.remark_py = remark_py;
    }

    public int getRelationValue() {
        return relationValue;
    }

    public void setRelationValue(int relationValue) {
        this.relationValue = relationValue;
    }

    public Relation getMutualRelation() {
        // Bits 0 and 1 give a value from 0 to 3: 0 maps to RELATION_NONE, 1 (stranger bit) to
        // RELATION_STRANGER, 2 (friend bit) to RELATION_MUTUAL and 3 (both bits) to
        // RELATION_UNKNOWN. Higher bits are masked off, so the array index stays in range.
        int val = ((relationValue >> 0) & 0x03);
        Relation relation = Relation.values()[val];
        return relation;
    }

    public boolean isStranger() {
        return ((relationValue >> 0) & 0x01) == 1;
    }

    public boolean isFriend() {
        // Masks bit 1 and shifts it back down. With relationValue 0x22 this yields 1, so the
        // contact is a friend, and isAnchorTop on the same value is also true through bit 5.
        return (((relationValue >> 0) & (0x01 << 1)) >> 1) == 1;
    }

    public boolean isInBlackList() {
        return (((relationValue >> 0) & (0x01 << 2)) >> 2) == 1;
    }

    public boolean isNoDisturb() {
        return (((relationValue >> 0) & (0x01 << 3)) >> 3) == 1;
    }

    public boolean isFollow() {
        return (((relationValue >> 0) & (0x01 << 4)) >> 4) == 1;
    }

    public boolean isAnchorTop() {
        return (((relationValue >> 0) & (0x01 << 5)) >> 5) == 1;
    }

    public boolean isStar() {
        // Bit 6 is the highest flag read; with relationValue 0x40, only this method returns true.
        return (((relationValue >> 0) & (0x01 << 6)) >> 6) == 1;
    }
}
