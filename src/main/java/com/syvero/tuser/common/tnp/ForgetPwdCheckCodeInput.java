/*
 * Carries a verify token, the code to check for it and an app type, three strings kept through
 * getters and setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * A code sent for a verify token, to be checked.
 */
public class ForgetPwdCheckCodeInput implements Serializable {
    private String verifyToken;
    private String code;
    /**
     * appType is a plain string that ForgetPwdInput, RegisterCheckSMSInput and SendVerifyCodeInput
     * carry as well.
     */
    private String appType;

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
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
