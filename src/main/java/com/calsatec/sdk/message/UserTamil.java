/*
 * Plain data holder for one tmail user record: nickname, avatar, tmailtype and a pair of key
 * strings. Each is a bare property with no checks.
 */
package com.calsatec.sdk.message;

public class UserTamil {
    private String tmail;
    private String nickname;
    private String avatar;
    /**
     * tmailtype is a bare int, 0 until set, and its values are not checked here.
     */
    private int tmailtype;
    /**
     * The key strings are stored and returned as given, with no encoding or checks applied.
     */
    private String priKey;
    private String pubKey;

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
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

    public int getTmailtype() {
        return tmailtype;
    }

    public void setTmailtype(int tmailtype) {
        this.tmailtype = tmailtype;
    }

    public String getPriKey() {
        return priKey;
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }
}
