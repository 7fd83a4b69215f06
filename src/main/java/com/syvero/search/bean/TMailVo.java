/*
 * Plain data holder for one mail result: three text fields, null until set and read back
 * unchanged, alongside whatever TSearchBaseVo holds.
 */
package com.syvero.search.bean;

/**
 * A mail address found locally or by the network search.
 */
public class TMailVo extends TSearchBaseVo {

    private String tmail;
    private String nickname;
    private String avatar;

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
}
