/*
 * Holds a tmail address, nickname and avatar as nullable Strings. The class is concrete yet
 * implements no method of IRouter, so that interface asks for nothing here beyond acting as a type
 * the router accepts.
 */
package com.syvero.tcontact.bean;

import com.solbeto.router.interfaces.IRouter;

/**
 * A tmail of the signed-in user (the message module hands its own bean; the router converts).
 */
public class UserTamil implements IRouter {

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
