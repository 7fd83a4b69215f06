/*
 * Write-only holder for the second bank step: the token from the card check and the typed code are
 * set separately, and nothing here checks or reads them.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 银行卡验证: the token of the checked card and the code sent to its mobile.
 */
public class SubmitBankCertInfoInput {
    private String verifyToken;
    private String smsCode;

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
