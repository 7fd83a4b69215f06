/*
 * Serializable carrier of the values handed to AppDisplayContract.Presenter.loadData. It holds the
 * identities of the user and the other party, card ids and domains, display fields such as title,
 * avatar and birthday, and source and URL values. It only stores values; no field is checked or
 * derived. Unset fields keep Java defaults: null for the strings, 0 for fromWhere and false for
 * isMySelf.
 */
package com.syvero.tcreader.mwap.appui.bean;

import java.io.Serializable;

public class OpenMwapInfo implements Serializable{
    private String mTmail;
    private String talkerTmail;
    private String myUserDomain;
    /**
     * The field is spelled with a capital K, so setKey assigns it without this., while getKey and
     * setKey keep the usual bean names.
     */
    private String Key;
    private String publishDomain;
    /**
     * An int here, while FriendRelation keeps fromWhere as a String; an unset value reads as 0.
     */
    private int fromWhere ;
    private String myCardId;
    private String aspect;
    private String title;
    private String subTitle;
    /**
     * sex and birthday are plain strings, so no format is enforced on either.
     */
    private String sex;
    private String birthday;
    private String avatar;
    /**
     * A boolean here, while OpenVcardInfo stores isMySelf as an int.
     */
    private boolean isMySelf;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isMySelf() {
        return isMySelf;
    }

    public void setMySelf(boolean mySelf) {
        isMySelf = mySelf;
    }

    /**
     * The accessor names keep the lowercase m, so bean-based mapping sees the property as mTmail.
     */
    public String getmTmail() {
        return mTmail;
    }

    public void setmTmail(String mTmail) {
        this.mTmail = mTmail;
    }

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public void setTalkerTmail(String talkerTmail) {
        this.talkerTmail = talkerTmail;
    }

    public String getMyUserDomain() {
        return myUserDomain;
    }

    public void setMyUserDomain(String myUserDomain) {
        this.myUserDomain = myUserDomain;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getPublishDomain() {
        return publishDomain;
    }

    public void setPublishDomain(String publishDomain) {
        this.publishDomain = publishDomain;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMyCardId() {
        return myCardId;
    }

    public void setMyCardId(String myCardId) {
        this.myCardId = myCardId;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }


    /**
     * Declared after the methods but behaves like the fields above: plain strings with no
     * validation, null until set.
     */
    private String fromCardUrl;
    private String toCardUrl;
    private String cardId;
    private String cardDomain;
    private String url;

    public String getFromCardUrl() {
        return fromCardUrl;
    }

    public void setFromCardUrl(String fromCardUrl) {
        this.fromCardUrl = fromCardUrl;
    }

    public String getToCardUrl() {
        return toCardUrl;
    }

    public void setToCardUrl(String toCardUrl) {
        this.toCardUrl = toCardUrl;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardDomain() {
        return cardDomain;
    }

    public void setCardDomain(String cardDomain) {
        this.cardDomain = cardDomain;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
