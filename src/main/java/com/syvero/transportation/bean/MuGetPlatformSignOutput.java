/*
 * Serializable holder for a platform sign result, made of nine String fields with plain getters
 * and setters. Every field starts null and is stored as given. Times and olMaxConsume stay text,
 * so any parsing or comparison is left to callers. toString joins the values into one readable
 * line.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

public class MuGetPlatformSignOutput implements Serializable{

    private String platformSign;
    private String signNo;
    private String platformCode;
    private String qrIdentCode;
    private String userIdentCode;
    private String olMaxConsume;
    private String otherInfo;
    private String expirationTime;
    /**
     * endTime is separate from expirationTime and has its own accessors; this class never compares
     * the two or derives one from the other.
     */
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlatformSign() {
        return platformSign;
    }

    public void setPlatformSign(String platformSign) {
        this.platformSign = platformSign;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getQrIdentCode() {
        return qrIdentCode;
    }

    public void setQrIdentCode(String qrIdentCode) {
        this.qrIdentCode = qrIdentCode;
    }

    public String getUserIdentCode() {
        return userIdentCode;
    }

    public void setUserIdentCode(String userIdentCode) {
        this.userIdentCode = userIdentCode;
    }

    public String getOlMaxConsume() {
        return olMaxConsume;
    }

    public void setOlMaxConsume(String olMaxConsume) {
        this.olMaxConsume = olMaxConsume;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Prints eight fields as name='value' in a fixed order inside braces. A null field shows as
     * the text null, so an unset signNo prints as signNo='null'.
     */
    @Override
    public String toString() {
        return "MuGetPlatformSignOutput{" +
                "platformSign='" + platformSign + '\'' +
                ", signNo='" + signNo + '\'' +
                ", platformCode='" + platformCode + '\'' +
                ", qrIdentCode='" + qrIdentCode + '\'' +
                ", userIdentCode='" + userIdentCode + '\'' +
                ", olMaxConsume='" + olMaxConsume + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                '}';
    }
}
