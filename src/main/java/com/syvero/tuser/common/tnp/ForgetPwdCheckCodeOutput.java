/*
 * Holds the single verify token string for the next step; it is null until set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Token proving a code or answers were checked, for the next step.
 */
public class ForgetPwdCheckCodeOutput implements Serializable {
    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
