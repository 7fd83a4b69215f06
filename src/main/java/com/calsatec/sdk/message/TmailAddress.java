/*
 * Extends a Tmail profile with the viewer's side of a contact entry: which of the viewer's own
 * Tmails and cards see it, a remark and its pinyin, phones, emails, a star value and a stranger
 * flag. Everything is stored as plain fields, and only the remark getter and isFriend add logic.
 */
package com.calsatec.sdk.message;

import android.text.TextUtils;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * 通讯录通信对象
 */
public class TmailAddress extends TmailDetail implements Serializable, IRouter {

    private String myTmail;
    private long myCard;
    private String remark;
    private String remarkPinYin;
    private String phones;
    private String emails;
    private int star;
    /**
     * Starts at 1, so a new entry counts as a stranger until it is set to 0.
     */
    private int isStranger = 1; //1陌生人,0好友

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public long getMyCard() {
        return myCard;
    }

    public void setMyCard(long myCard) {
        this.myCard = myCard;
    }

    public String getRemark() {
        // A null remark and an empty remark both come back as an empty string, so callers never
        // get null here.
        return TextUtils.isEmpty(remark) ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkPinYin() {
        return remarkPinYin;
    }

    public void setRemarkPinYin(String remarkPinYin) {
        this.remarkPinYin = remarkPinYin;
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

    public int getIsStranger() {
        return isStranger;
    }

    public void setIsStranger(int isStranger) {
        this.isStranger = isStranger;
    }

    public boolean isFriend() {
        return isStranger == 0;
    }
}
