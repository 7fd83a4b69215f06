/*
 * Carries one user's latest audit details (certification level, names and numbers, sex, toonNo and
 * birthday) as String fields with plain accessors. Because it implements Serializable, the whole
 * object can go through Java serialization.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class TNPUserNewAuditInfo implements Serializable {
    private String certLevel;

    /**
     * Kept apart from certNo below; setting one never changes the other.
     */
    private String certificateNo;
    private String sex;
    private String toonNo;//toon号

    private String certName;//姓名

    private String certNo;//原身份证号码

    private String birthday;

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

    /**
     * Returns this, as setCertNo does, so those two calls can be chained; the other setters return
     * void and cannot be chained.
     */
    public TNPUserNewAuditInfo setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getCertNo() {
        return certNo;
    }

    public TNPUserNewAuditInfo setCertNo(String certNo) {
        this.certNo = certNo;
        return this;
    }
}
