/*
 * A mutable holder for the fields of a QR code, in three groups: a key part (version, key type,
 * public key, valid time), a certificate part (number and sign) and a QR part (id, org, times,
 * user, amount, business info, sign). It only stores and prints values; no field is checked or
 * derived from another.
 */
package com.syvero.transportation.qrcodescan.bean;

public class BsQrCode {
    /**
     * These are candidate values for keyType and version, but no setter compares against them, so
     * any Integer, including null, can be stored.
     */
    public static final int KEY_TYPE_ORG = 1;
    public static final int KEY_TYPE_USER = 2;
    public static final int VERSION = 1;

    /**
     * version and keyType are boxed and stay null until set, while validTime, being an int, starts
     * at 0.
     */
    private Integer version;
    private Integer keyType;
    private String publicKey;
    private int validTime;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getKeyType() {
        return keyType;
    }

    public void setKeyType(Integer keyType) {
        this.keyType = keyType;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    private String certNo;
    private String certSign;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertSign() {
        return certSign;
    }

    public void setCertSign(String certSign) {
        this.certSign = certSign;
    }

    /**
     * The QR times are ints and read back as 0 when unset, while qrAmt is a nullable Integer and
     * reads back as null.
     */
    private String qrId;
    private String qrOrgId;
    private int qrCreateTime;
    private int qrValidTime;
    private String qrUserId;
    private Integer qrAmt;
    private String qrBuzzInfo;
    private String qrSign;

    public String getQrId() {
        return qrId;
    }

    public void setQrId(String qrId) {
        this.qrId = qrId;
    }

    public String getQrOrgId() {
        return qrOrgId;
    }

    public void setQrOrgId(String qrOrgId) {
        this.qrOrgId = qrOrgId;
    }

    public int getQrCreateTime() {
        return qrCreateTime;
    }

    public void setQrCreateTime(int qrCreateTime) {
        this.qrCreateTime = qrCreateTime;
    }

    public int getQrValidTime() {
        return qrValidTime;
    }

    public void setQrValidTime(int qrValidTime) {
        this.qrValidTime = qrValidTime;
    }

    public String getQrUserId() {
        return qrUserId;
    }

    public void setQrUserId(String qrUserId) {
        this.qrUserId = qrUserId;
    }

    public Integer getQrAmt() {
        return qrAmt;
    }

    public void setQrAmt(Integer qrAmt) {
        this.qrAmt = qrAmt;
    }

    public String getQrBuzzInfo() {
        return qrBuzzInfo;
    }

    public void setQrBuzzInfo(String qrBuzzInfo) {
        this.qrBuzzInfo = qrBuzzInfo;
    }

    public String getQrSign() {
        return qrSign;
    }

    public void setQrSign(String qrSign) {
        this.qrSign = qrSign;
    }

    /**
     * Quoting does not follow type: validTime, qrCreateTime and qrValidTime are wrapped in single
     * quotes although they are ints, while certNo and qrOrgId are not quoted. A fresh instance
     * prints version=null and validTime='0'. The public key and both signs appear in full.
     */
    @Override
    public String toString() {
        return "BsQrCode{" +
                "version=" + version +
                ", keyType=" + keyType +
                ", publicKey='" + publicKey + '\'' +
                ", validTime='" + validTime + '\'' +
                ", certNo=" + certNo +
                ", certSign='" + certSign + '\'' +
                ", qrId='" + qrId + '\'' +
                ", qrOrgId=" + qrOrgId +
                ", qrCreateTime='" + qrCreateTime + '\'' +
                ", qrValidTime='" + qrValidTime + '\'' +
                ", qrUserId='" + qrUserId + '\'' +
                ", qrAmt=" + qrAmt +
                ", qrBuzzInfo='" + qrBuzzInfo + '\'' +
                ", qrSign='" + qrSign + '\'' +
                '}';
    }
}
