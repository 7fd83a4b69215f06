/*
 * Bundles the newest certification level with the latest status of the identity, face and
 * bank-card checks, all as Strings set and read through plain accessors. It is Serializable, so it
 * can travel as one object.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class TNPUserNewAuditStatus implements Serializable {
    /**
     * 最新认证等级，用来做提示判断
     */
    private String certLevel;

    /**
     * 身份最新认证状态
     */
    private String certIdentyStatus;

    /**
     * 人脸最新认证状态
     */
    private String certFaceStatus;

    /**
     * 银行卡最新认证状态
     */
    private String certBankCardStatus;

    public String getCertLevel() {
        return certLevel;
    }

    public void setCertLevel(String certLevel) {
        this.certLevel = certLevel;
    }

    /**
     * Statuses are stored exactly as given; nothing here checks them against the AUTO_AUTHSTATUS
     * codes in AuthConstant.
     */
    public String getCertIdentyStatus() {
        return certIdentyStatus;
    }

    public void setCertIdentyStatus(String certIdentyStatus) {
        this.certIdentyStatus = certIdentyStatus;
    }

    public String getCertFaceStatus() {
        return certFaceStatus;
    }

    public void setCertFaceStatus(String certFaceStatus) {
        this.certFaceStatus = certFaceStatus;
    }

    public String getCertBankCardStatus() {
        return certBankCardStatus;
    }

    public void setCertBankCardStatus(String certBankCardStatus) {
        this.certBankCardStatus = certBankCardStatus;
    }
}
