/*
 * Holds the single verify token string from a password check; it is null until set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Token returned when the password is right.
 */
public class CheckPwdOutput implements Serializable {
    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
