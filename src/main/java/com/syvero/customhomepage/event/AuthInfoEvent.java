/*
 * Carries a user's certification details as seven nullable strings, built either through setters
 * or by the static factory that reads a string map. The factory copies each value under a key
 * spelled exactly like its field, so a whole map becomes one object in a single call. It is
 * Serializable, so instances can be passed where a serialized payload is needed.
 */
package com.syvero.customhomepage.event;

import java.io.Serializable;
import java.util.Map;

public class AuthInfoEvent implements Serializable {
    //"12"为“VIP版”，
     // "13"为“多卡版”，
     // "14"为“人认版”，
     // "15"为“专业版”。
     // "0"tooncard或"2"bankcard或"3"facecard
    private String certLevel;

    private String sex;

    private String toonNo;

    private String certName;

    private String birthday;

    private String certNo;

    private String certificateNo;

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }


    public String getCertLevel() {
        return certLevel;
    }

    public void setCertLevel(String certLevel) {
        this.certLevel = certLevel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * Returns null for a null map. Otherwise every field comes from the key of the same name, and
     * a missing key leaves that field null. Example: {"certLevel":"12","sex":"1"} yields certLevel
     * "12", sex "1" and the other five fields null. Keys must match in case, since Map.get
     * compares exactly.
     */
    public static AuthInfoEvent getAuthInfoEvent(Map<String, String> map) {
        if (map == null) {
            return null;
        } else {
            AuthInfoEvent authInfoEvent = new AuthInfoEvent();
            authInfoEvent.setCertificateNo(map.get("certificateNo"));
            authInfoEvent.setCertLevel(map.get("certLevel"));
            authInfoEvent.setSex(map.get("sex"));
            authInfoEvent.setToonNo(map.get("toonNo"));
            authInfoEvent.setCertName(map.get("certName"));
            authInfoEvent.setBirthday(map.get("birthday"));
            authInfoEvent.setCertNo(map.get("certNo"));
            return authInfoEvent;
        }
    }

}
