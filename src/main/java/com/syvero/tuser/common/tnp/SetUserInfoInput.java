/*
 * Carries a new nickname and head image string; either may be left null.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request to change the user's name or avatar.
 */
public class SetUserInfoInput implements Serializable {
    private String nickName;
    private String headImg;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
