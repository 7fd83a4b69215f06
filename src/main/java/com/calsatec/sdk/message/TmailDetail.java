/*
 * Carries the profile of one Tmail address: the owner tuid, the address, its type, display name
 * and spelling, avatar, subtitle, info page, alias and card id. It is Serializable and an IRouter,
 * so it can be passed as a whole. Most getters return fields as stored, but nickname and avatar
 * substitute empty strings, and getFirstLetter derives an index letter.
 */
package com.calsatec.sdk.message;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * Tmail详细信息
 */
public class TmailDetail implements Serializable, IRouter {

    /**
     * 用户tuid
     */
    private String tuid;
    /**
     * Tmail地址
     */
    private String tmail;
    /**
     * 1个人 2群组
     */
    private int tmailtype;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 昵称拼音
     */
    private String nicknamespell;
    /**
     * 用户标题
     */
    private String subtitle;
    /**
     * H5地址
     */
    private String infourl;

    /**
     * 别名
     */
    private String alias;

    /**
     * 商务名片ID
     */
    private long cardId;


    public String getNickname() {
        // Null becomes an empty string; getAvatar does the same, while the other string getters
        // may return null.
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public int getTmailtype() {
        return tmailtype;
    }

    public void setTmailtype(int tmailtype) {
        this.tmailtype = tmailtype;
    }

    public String getNicknamespell() {
        return nicknamespell;
    }

    public void setNicknamespell(String nicknamespell) {
        this.nicknamespell = nicknamespell;
    }


    public String getSubTitle() {
        return subtitle;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getInfourl() {
        return infourl;
    }

    public void setInfourl(String infourl) {
        this.infourl = infourl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    /**
     * Takes the first character of the nickname spelling, so "zhang" gives "z"; a null or empty
     * spelling falls back to "#", so every profile yields a one-character key.
     */
    public String getFirstLetter() {
        String spell = getNicknamespell();
        if (spell != null && spell.length() > 0) {
            return spell.substring(0, 1);
        } else {
            return "#";
        }
    }

}
