/*
 * Bundles the new number, its country code, an app type and a verify token into one serializable
 * request. All four are strings, null until set, with no checks here.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request to send a code to a new mobile number, with the verify token of the old one.
 */
public class sendSMSToMobileInput implements Serializable {
    private String mobile;
    private String countryCode;
    private String appType;
    /**
     * Stored as given; this class does not check that the token is still valid.
     */
    private String verifyToken;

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

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
