/*
 * Carries a mobile number, its country code and an app type, three strings kept through getters
 * and setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request for the recovery routes of a mobile number.
 */
public class ForgetPwdInput implements Serializable {
    private String mobile;
    /**
     * The country code is kept apart from the number, as in LoginInput and the other mobile
     * requests here.
     */
    private String countryCode;
    private String appType;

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
}
