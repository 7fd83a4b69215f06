/*
 * Carries the four values of a bank card check, each set once by the constructor; of these, only
 * the certificate number can be read back here.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 银行卡三要素校验: the holder's name and certificate number, the card and its bank mobile.
 */
public class CheckBankInfoInput extends AbstractBaseAuthInput {
    private String certName;
    private String certNo;
    private String bankCardNo;
    private String bankMobile;

    /**
     * All four parameters are Strings, so swapped arguments still compile; the bank card page
     * passes trimmed field text in the order name, ID card, card, mobile.
     */
    public CheckBankInfoInput(String certName, String certNo, String bankCardNo, String bankMobile) {
        this.certName = certName;
        this.certNo = certNo;
        this.bankCardNo = bankCardNo;
        this.bankMobile = bankMobile;
    }

    public String getCertNo() {
        return certNo;
    }
}
