/*
 * Holds the single verify token string returned for a right code; it is null until set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Token returned when a code is right.
 */
public class RegisterCheckSMSOutput implements Serializable {
    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
