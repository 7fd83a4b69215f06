/*
 * Both fields start null and are written only through their setters; nothing else in the class
 * reads or checks them.
 */
package com.syvero.toonauth.network.input;

/**
 * 设置实名认证密码开关: "1" on, "0" off, for a user.
 */
public class TNPUserSetPasswordInput {
    private String loginProtectStatus;
    private String userId;

    public void setLoginProtectStatus(String loginProtectStatus) {
        this.loginProtectStatus = loginProtectStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
