/*
 * Request input carrying one verifyToken in a package-private field.
 */
package com.syvero.toonauth.authentication.bean;

public class SendSmsCodeToBankMobileInput {
    String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
