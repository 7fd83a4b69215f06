/*
 * Carries the new mobile number, its country code, the SMS code sent to it and a verify token, all
 * as strings that stay null until set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request to move the account to a new mobile number with its SMS code.
 */
public class ChangeMobileInput implements Serializable {
    private String mobile;
    private String countryCode;
    private String code;
    /**
     * The verify token travels beside the SMS code, so the request holds both the new number's
     * code and a token from a step before it.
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
