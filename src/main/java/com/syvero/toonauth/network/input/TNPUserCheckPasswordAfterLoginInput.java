/*
 * A write-only holder for the login password check: each value is set by its own setter, nothing
 * is checked or read back, and unset fields stay null.
 */
package com.syvero.toonauth.network.input;

/**
 * 校验登录密码: the user's mobile, its country code and the password entered.
 */
public class TNPUserCheckPasswordAfterLoginInput {
    private String mobile;
    private String teleCode;
    private String mobileVerfiyCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    /**
     * The entered password goes into this field, whose name is kept as it stands.
     */
    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }
}
