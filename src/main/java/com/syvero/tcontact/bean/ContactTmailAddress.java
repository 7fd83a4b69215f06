/*
 * Plain data holder for one tmail contact, read and written through getters and setters with no
 * logic. Unlike ContactPersonBean, it keeps phones and emails as single Strings and star as an
 * int. Code that builds a person from it must convert those fields to lists and to a boolean.
 */
package com.syvero.tcontact.bean;

/**
 * A tmail contact as the message module returns it.
 */
public class ContactTmailAddress {

    private String tmail;
    private String myTmail;
    private String nickname;
    private String avatar;
    private String remark;
    private String firstLetterTitle;
    private String firstLetterRemark;
    /**
     * A single String for all numbers rather than a list; its inner format is fixed by whatever
     * fills it.
     */
    private String phones;
    /**
     * Like phones, one String rather than the List<String> that ContactPersonBean uses for emails.
     */
    private String emails;
    /**
     * An int defaults to 0 when never set, unlike the String fields, which stay null.
     */
    private int star;

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFirstLetterTitle() {
        return firstLetterTitle;
    }

    public void setFirstLetterTitle(String firstLetterTitle) {
        this.firstLetterTitle = firstLetterTitle;
    }

    public String getFirstLetterRemark() {
        return firstLetterRemark;
    }

    public void setFirstLetterRemark(String firstLetterRemark) {
        this.firstLetterRemark = firstLetterRemark;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
