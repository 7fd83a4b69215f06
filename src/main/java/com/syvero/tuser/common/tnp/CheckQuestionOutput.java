/*
 * Holds the single verify token string from an answers check; it is null until set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Token returned when the security answers are right.
 */
public class CheckQuestionOutput implements Serializable {
    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
