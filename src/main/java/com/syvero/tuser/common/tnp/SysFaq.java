/*
 * Holds an id, yes and no counts, a time value and a token, each kept through getters and setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * A vote on a common question, signed by time and token.
 */
public class SysFaq implements Serializable {
    private long id;
    /**
     * The counts are ints starting at 0, so an instance with neither set counts no votes either
     * way.
     */
    private int yesCount;
    private int noCount;
    /**
     * A long, wide enough for a millisecond clock value; it and token stay 0 and null until set.
     */
    private long currentTimeMillis;
    private String token;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getYesCount() {
        return yesCount;
    }

    public void setYesCount(int yesCount) {
        this.yesCount = yesCount;
    }

    public int getNoCount() {
        return noCount;
    }

    public void setNoCount(int noCount) {
        this.noCount = noCount;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
