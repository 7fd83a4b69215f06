/*
 * Serializable record of one friend link between my card and a friend's card. It holds both cards'
 * ids, user domains and tcard URLs, the friend's card key, the remark with its pinyin forms, where
 * the link came from, the friend's tcard file, an update time and a status. It has no logic: each
 * field has its own getter and setter, and the thirteen-argument constructor fills most relation
 * fields in one call.
 */
package com.syvero.search.bean;

import java.io.Serializable;

public class FriendRelationVo implements Serializable {
    private String friendCardId;
    private String friendCardKey;
    private String friendUserDomain;
    private String myCardId;
    private String myUserDomain;
    private String myTcardUrl;
    private String friendTcardUrl;
    /**
     * Boxed Long, so the id stays null until it is set rather than reading as 0.
     */
    private Long friendRelationId;
    private String remark;
    private String remarkPinyin;
    /**
     * inputPinyin and shortPinyin are not taken by the constructor and can only be filled through
     * their setters.
     */
    private String inputPinyin;
    private String shortPinyin;
    private String fromWhere;
    /**
     * Boxed Integer that is null when unset; unboxing the result of getFirstTitlePinYin into an
     * int then throws NullPointerException.
     */
    private Integer firstTitlePinYin;
    //好友的Tcardfile
    private TCardFile tcardFile;
    //更新时间
    private Long updateTime;
    //的状态
    private Integer status;

    public String getRemarkPinyin() {
        return remarkPinyin;
    }

    public void setRemarkPinyin(String remarkPinyin) {
        this.remarkPinyin = remarkPinyin;
    }

    public String getFriendCardId() {
        return friendCardId;
    }

    public void setFriendCardId(String friendCardId) {
        this.friendCardId = friendCardId;
    }

    public String getFriendUserDomain() {
        return friendUserDomain;
    }

    public void setFriendUserDomain(String friendUserDomain) {
        this.friendUserDomain = friendUserDomain;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMyCardId() {
        return myCardId;
    }

    public void setMyCardId(String myCardId) {
        this.myCardId = myCardId;
    }

    public String getMyUserDomain() {
        return myUserDomain;
    }

    public void setMyUserDomain(String myUserDomain) {
        this.myUserDomain = myUserDomain;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getFirstTitlePinYin() {
        return firstTitlePinYin;
    }

    public void setFirstTitlePinYin(Integer firstTitlePinYin) {
        this.firstTitlePinYin = firstTitlePinYin;
    }

    public String getInputPinyin() {
        return inputPinyin;
    }

    public void setInputPinyin(String inputPinyin) {
        this.inputPinyin = inputPinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    /**
     * Returns null unless setTcardFile has been called, since neither constructor assigns this
     * field.
     */
    public TCardFile getTcardFile() {
        return tcardFile;
    }

    public void setTcardFile(TCardFile tcardFile) {
        this.tcardFile = tcardFile;
    }

    /**
     * Parameter order differs from field order, with fromWhere third and friendCardKey tenth, so
     * arguments must be passed by position with care. tcardFile, inputPinyin, shortPinyin and
     * firstTitlePinYin are not set here and stay null.
     */
    public FriendRelationVo(String friendCardId, String friendUserDomain
            , String fromWhere, String myCardId, String myUserDomain, String remark
            , String remarkPinyin, Long friendRelationId, String myTcardUrl
            , String friendCardKey, String friendTcardUrl, Integer status, Long updateTime) {
        // Explicit call to Object's constructor, which would run anyway.
        super();
        this.friendCardId = friendCardId;
        this.friendUserDomain = friendUserDomain;
        this.fromWhere = fromWhere;
        this.myCardId = myCardId;
        this.myUserDomain = myUserDomain;
        this.remark = remark;
        this.remarkPinyin = remarkPinyin;
        this.friendRelationId = friendRelationId;
        this.myTcardUrl = myTcardUrl;
        this.friendCardKey = friendCardKey;
        this.friendTcardUrl = friendTcardUrl;
        this.status = status;
        this.updateTime = updateTime;

    }

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public FriendRelationVo() {
    }

    /**
     * Boxed Long, so this may return null; unboxing it into a long throws NullPointerException.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Boxed Integer, so this returns null until a status is set.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFriendTcardUrl() {
        return friendTcardUrl;
    }

    public void setFriendTcardUrl(String friendTcardUrl) {
        this.friendTcardUrl = friendTcardUrl;
    }

    public String getFriendCardKey() {
        return friendCardKey;
    }

    public void setFriendCardKey(String friendCardKey) {
        this.friendCardKey = friendCardKey;
    }

    public String getMyTcardUrl() {
        return myTcardUrl;
    }

    public void setMyTcardUrl(String myTcardUrl) {
        this.myTcardUrl = myTcardUrl;
    }

    public Long getFriendRelationId() {
        return friendRelationId;
    }

    public void setFriendRelationId(Long friendRelationId) {
        this.friendRelationId = friendRelationId;
    }

}
