/*
 * Carries a mobile number, its country code and a password, three strings that stay null until
 * set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Sign-in by mobile number and password.
 */
public class LoginInput implements Serializable {
    private String mobile;
    /**
     * The country code is a separate string, not a prefix on mobile.
     */
    private String countryCode;
    private String pwd;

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

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
