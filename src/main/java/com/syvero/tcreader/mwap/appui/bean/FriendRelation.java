/*
 * Holds one link between a friend's card and the user's own card. It stores both card ids, both
 * creator domains, both card URLs, the friend's card key, a source string, an optional TCardFile
 * and an update time. Besides the no-argument constructor, one constructor fills every field
 * except tcardFile. The class implements Serializable, so adding or changing fields alters its
 * default serialized form.
 */
package com.syvero.tcreader.mwap.appui.bean;

import java.io.Serializable;

/**
 * 好友信息+体系名片关系
 */

public class FriendRelation implements Serializable {

    /**
     * No constructor parameter sets this, so it stays null until setTcardFile is called; once set,
     * TCardFile must also be Serializable for Java serialization of this object to succeed.
     */
    private TCardFile tcardFile;

    /** 好友关联号**/
    private String friendCardId;
    /** 好友创建者域名 **/
    private String friendUserDomain;
    /** 来源 **/
    private String fromWhere;
    /** 自己关联号**/
    private String myCardId;
    /** 自己创建者域名 **/
    private String myUserDomain;

    /**自己的公钥**/
    private String myTcardUrl;
    /**好友公钥**/
    private String friendTcardUrl;
    /**更新时间*/
    private Long updateTime;
    /**好友公钥roomKey**/
    private String friendCardKey;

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

    public TCardFile getTcardFile() {
        return tcardFile;
    }

    public void setTcardFile(TCardFile tcardFile) {
        this.tcardFile = tcardFile;
    }

    /**
     * Argument order matters: myTcardUrl comes before friendCardKey and friendTcardUrl, so
     * swapping two String arguments still compiles and stores the values in the wrong fields.
     */
    public FriendRelation(String friendCardId, String friendUserDomain, String fromWhere,
                         String myCardId, String myUserDomain, String remark, String remarkPinyin,
                         Long friendRelationId, String myTcardUrl, String friendCardKey,
                         String friendTcardUrl, Integer status,Long updateTime) {
        this.friendCardId = friendCardId;
        this.friendUserDomain = friendUserDomain;
        this.fromWhere = fromWhere;
        this.myCardId = myCardId;
        this.myUserDomain = myUserDomain;
        this.myTcardUrl = myTcardUrl;
        this.friendCardKey = friendCardKey;
        this.friendTcardUrl = friendTcardUrl;
        this.updateTime = updateTime;

    }

    /**
     * Leaves every field null, including the boxed updateTime.
     */
    public FriendRelation() {
    }

    /**
     * updateTime is a boxed Long, so it may be null, and unboxing it without a check throws
     * NullPointerException.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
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
}
