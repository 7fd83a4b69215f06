/*
 * Plain holder for a user's identity-certification details, all kept as strings. Each getter and
 * setter reads or writes one field directly, with no checks or conversion, so any field may be
 * null. The contract's setAuthenticationData receives an instance of it.
 */
package com.syvero.tuser.workbench.bean;

public class UserAuthInfo{

    private String certificateNo;//公民身份证号
    private String certLevel;//认证等级
    private String sex;//用户性别
    private String toonNo;//当前toon号
    private String certName;//认证来源
    private String birthday;//出生年月
    private String certNo;//认证编号
    /**
     * This flag is a string rather than a boolean, and nothing here limits which values it may
     * take.
     */
    private String isCert;// 是否认证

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

    public String getIsCert() {
        return isCert;
    }

    public void setIsCert(String isCert) {
        this.isCert = isCert;
    }

    /**
     * Lists every field in declaration order, each wrapped in single quotes; a null field prints
     * as null.
     */
    @Override
    public String toString() {
        return "UserAuthInfo{" +
                "certificateNo='" + certificateNo + '\'' +
                ", certLevel='" + certLevel + '\'' +
                ", sex='" + sex + '\'' +
                ", toonNo='" + toonNo + '\'' +
                ", certName='" + certName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", certNo='" + certNo + '\'' +
                ", isCert='" + isCert + '\'' +
                '}';
    }
}
