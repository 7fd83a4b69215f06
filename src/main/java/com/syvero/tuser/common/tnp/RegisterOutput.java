/*
 * Carries the session data of a sign-in or sign-up reply: the user id, two tokens, the number with
 * its country code, and the shown name and avatar. All are plain strings kept through getters and
 * setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * The session that sign-in or sign-up returns.
 */
public class RegisterOutput implements Serializable {
    /**
     * userId is kept as a String, so its value is stored exactly as given.
     */
    private String userId;
    /**
     * ChangeUserPwdOutput carries fields with these same two token names.
     */
    private String userToken;
    private String personToken;
    private String mobile;
    private String countryCode;
    private String nickName;
    /**
     * The avatar is a string here, while SetUserInfoInput carries the picture under the name
     * headImg.
     */
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
