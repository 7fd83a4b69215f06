/*
 * Serializable holder for three text values: toonNo, uniqueId and userAuthToken. Each starts null,
 * and its plain getter and setter store and return exactly the reference given.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

public class LocalToonProtocolDataBean implements Serializable {

    private String toonNo;
    private String uniqueId;
    /**
     * The setter accepts null or empty text as readily as a real token, because this class does no
     * checking.
     */
    private String userAuthToken;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUserAuthToken() {
        return userAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }
}
