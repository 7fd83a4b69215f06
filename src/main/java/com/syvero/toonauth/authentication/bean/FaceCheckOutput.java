/*
 * Serializable result of a face check with a check count, autoId, certName, toonNo, personalId,
 * password and card flags and toonCard.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so field changes alter the default serialized form.
 */
public class FaceCheckOutput implements Serializable {

    private String autoId;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private  int  faceCheckNum;//实名认证验证次数
    /**
     * Read and written only through getUsername and setUsername; there is no getCertName accessor.
     */
    private String certName;
    private String toonNo;
    private String personalId;
    private String passwordFlag;
    /**
     * Flags are Strings, not booleans.
     */
    private String cardFlag;
    private String toonCard;

    public int getFaceCheckNum() {
        return faceCheckNum;
    }

    public void setFaceCheckNum(int faceCheckNum) {
        this.faceCheckNum = faceCheckNum;
    }

    public String getUsername() {
        return certName;
    }

    public void setUsername(String username) {
        this.certName = username;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getPasswordFlag() {
        return passwordFlag;
    }

    public void setPasswordFlag(String passwordFlag) {
        this.passwordFlag = passwordFlag;
    }
    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }
    public String getToonCard() {
        return toonCard;
    }

    public void setToonCard(String toonCard) {
        this.toonCard = toonCard;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }
}
