/*
 * Serializable account snapshot in which every field, balance included, is a string, so it can be
 * stored or passed in a Bundle whole. Nothing here validates or converts a value.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * The user's wallet account: status, balance (in fen) and identity; cached by JTCXSharedPreferencesUtil.
 */
public class MuGetAccountInfoOutput implements Serializable {

    private String accountNo;
    /**
     * Status and type are free strings; no allowed values are listed or checked here.
     */
    private String accountStatus;
    private String accountType;
    /**
     * Kept as text, so display code must parse it before any arithmetic. A missing balance is
     * null, not zero.
     */
    private String avaBalance;
    private String mobile;
    private String userId;
    private String userIdNo;
    private String version;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAvaBalance() {
        return avaBalance;
    }

    public void setAvaBalance(String avaBalance) {
        this.avaBalance = avaBalance;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIdNo() {
        return userIdNo;
    }

    public void setUserIdNo(String userIdNo) {
        this.userIdNo = userIdNo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
