/*
 * Serializable carrier for one verifyToken; the setter returns this for chaining.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class CheckCardForCheckFaceData implements Serializable {

    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }

    public CheckCardForCheckFaceData setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
        return this;
    }
}
