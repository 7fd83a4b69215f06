/*
 * Carries a mobile number, its country code, the SMS code and an app type, four strings that stay
 * null until set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Mobile number with the SMS code sent to it, for sign-in, sign-up or a check.
 */
public class RegisterCheckSMSInput implements Serializable {
    private String mobile;
    private String countryCode;
    /**
     * code is the SMS code as text, so leading zeros such as "0123" are kept.
     */
    private String code;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
