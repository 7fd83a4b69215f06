/*
 * Serializable result with autoId, validateId, a count, mobile, personalId, certName, toonNo,
 * password and card flags, toonCard and verifyToken, each behind plain getters and setters.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the default
 * one. Data serialized from the earlier shape then won't read back.
 */
public class CheckCardOutput implements Serializable{

    /**
     * autoId, validateId and verifyToken share their names with values the AutoFaceCheckInput
     * constructor takes.
     */
    private String autoId;
    private String validateId;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int count;
    private String mobile;
    private String personalId;
    private String certName;
    private String toonNo;
    /**
     * Both flags are Strings, not booleans; compare them with equals.
     */
    private String passwordFlag;
    private String cardFlag;
    private String toonCard;
    private String verifyToken;

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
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

    public String getToonCard() {
        return toonCard;
    }

    public void setToonCard(String toonCard) {
        this.toonCard = toonCard;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
