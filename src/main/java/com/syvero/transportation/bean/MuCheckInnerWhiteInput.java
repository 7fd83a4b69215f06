/*
 * Request holder of a mobile number and a sign string, filled through setters. Both start null,
 * and the class is not Serializable.
 */
package com.syvero.transportation.bean;

/**
 * Request to check whether the mobile number is on the inner white list.
 */
public class MuCheckInnerWhiteInput {

    private String mobile;
    private String sign;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
