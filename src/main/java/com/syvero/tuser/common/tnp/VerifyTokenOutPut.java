/*
 * Wraps a single string token, null until setVerifyToken runs, so it can be serialized or handed
 * on by itself.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Token returned with a code sent to a new mobile number.
 */
public class VerifyTokenOutPut implements Serializable {
    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
