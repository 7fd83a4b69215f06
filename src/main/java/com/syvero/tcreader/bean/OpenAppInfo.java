/*
 * A serializable value holder with five fields (an app id, an auth flag string, a relation id, a
 * card id and an int public flag) and plain getters and setters that do no checks.
 */
package com.syvero.tcreader.bean;

import java.io.Serializable;

public class OpenAppInfo implements Serializable {
    private String appId;
    private String authFlag;
    /**
     * Both ids are primitive longs, so they read 0 until set, and 0 cannot be told apart from a
     * real id of 0.
     */
    private long cardAppRelationId;
    private long cardId;
    /**
     * An int, unlike the string authFlag, so it also reads 0 until set.
     */
    private int publicFlag;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public long getCardAppRelationId() {
        return cardAppRelationId;
    }

    public void setCardAppRelationId(long cardAppRelationId) {
        this.cardAppRelationId = cardAppRelationId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }
}
