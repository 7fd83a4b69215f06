/*
 * Holds four sign-in values as strings, each null until its setter runs; the bean does no checking
 * or formatting of its own.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Sign-in data handed over by another module.
 */
public class TNPUserLoginOutput implements Serializable {
    private String userId;
    /**
     * Stored as given; nothing here checks it or ties it to userId.
     */
    private String userToken;
    /**
     * Kept apart from countryCode; nothing here joins the two.
     */
    private String mobile;
    private String countryCode;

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
}
