/*
 * Result with certName, toonNo, toonCard and password and card flags. CheckCardOutput and
 * FaceCheckOutput hold the same five fields, but unlike them this class is not Serializable.
 */
package com.syvero.toonauth.authentication.bean;

public class SubmitBankCertInfoOutput {
    private String certName;
    private String toonNo;
    private String toonCard;
    /**
     * Both flags are Strings, not booleans; compare them with equals.
     */
    private String passwordFlag;
    private String cardFlag;

    public String getPasswordFlag() {
        return passwordFlag;
    }

    public void setPasswordFlag(String passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getToonCard() {
        return toonCard;
    }

    public void setToonCard(String toonCard) {
        this.toonCard = toonCard;
    }
}
