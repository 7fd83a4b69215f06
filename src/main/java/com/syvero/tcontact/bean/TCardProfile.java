/*
 * Holds one card profile as a plain serializable bean: the holder's certificate type and number,
 * an exchange mode, a display title with its pinyin forms, subtitle, avatar id, user domain, sex,
 * birthday, a card id and an id. Every field is read and written only through its own getter and
 * setter, and none of them checks or converts its value, so any rule about allowed values has to
 * live in the code that fills the bean. It also implements IRouter, so instances can be handed to
 * code typed against that interface.
 */
package com.syvero.tcontact.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class TCardProfile implements IRouter,Serializable{
    private String tcardUrl;
    //身份证 / 公司 string
    private String cardType;
    //身份证 / 公司 id string
    private String cardNo;
    //区分订阅号/服务号/人/组织 int
    private int exchangeMode;
    //用户title String
    private String title;
    //用户titlePinYin String
    private String titlePinyin;
    //first title pin yin
    private Integer firstTitlePinYin;
    //input pin yin
    private String inputPinyin;
    //short pin yin
    private String shortPinyin;
    //subtitle 用户subtitle String
    private String subtitle;
    //头像id String
    private String avatar;
    //user domain String
    private String userDomain;
    //性别
    private int sex;
    /**
     * Kept as free text; nothing here fixes a date format, so parsing belongs to callers.
     */
    private String birthday;
    private String cardId;
    private String id;

    public int getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    /**
     * Unlike exchangeMode and sex, this field is an Integer, so it stays null until set instead of
     * defaulting to 0; assigning the result straight to an int unboxes it and throws
     * NullPointerException in that case.
     */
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

    public int getSex() {
        return sex;
    }

    /**
     * Any int is accepted; a profile whose sex was never set reads 0.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTcardUrl() {
        return tcardUrl;
    }

    public void setTcardUrl(String tcardUrl) {
        this.tcardUrl = tcardUrl;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
