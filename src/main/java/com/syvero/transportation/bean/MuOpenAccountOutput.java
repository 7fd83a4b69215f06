/*
 * Serializable holder of the single userIdNo string, stored and returned unchanged; it stays null
 * until set.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * The opened account: the user's id number at the wallet.
 */
public class MuOpenAccountOutput implements Serializable {

    private String userIdNo;

    public String getUserIdNo() {
        return userIdNo;
    }

    public void setUserIdNo(String userIdNo) {
        this.userIdNo = userIdNo;
    }
}
