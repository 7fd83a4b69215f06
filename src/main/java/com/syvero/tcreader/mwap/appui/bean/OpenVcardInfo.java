/*
 * Serializable record of two card endpoints, the user's and a target's. Each endpoint is a card
 * URL, a numeric card id and a tmail, and the record adds an origin id, a result code and an
 * isMySelf flag.
 */
package com.syvero.tcreader.mwap.appui.bean;

import java.io.Serializable;

public class OpenVcardInfo implements Serializable {
    private String mCardUrl;
    /**
     * Card ids are primitive long, so an unset id reads as 0 and cannot be null, unlike the String
     * card ids in OpenMwapInfo.
     */
    private long mCardId;
    private String mTmail;
    private String toCardUrl;
    private long toCardId;
    private String toTmail;
    /**
     * Stored as an int rather than a boolean, with no mapping of values given here; it defaults to
     * 0.
     */
    private int isMySelf;
    private int resultCode;
    private long originId;

    public long getOriginId() {
        return originId;
    }

    public void setOriginId(long originId) {
        this.originId = originId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getmCardUrl() {
        return mCardUrl;
    }

    public void setmCardUrl(String mCardUrl) {
        this.mCardUrl = mCardUrl;
    }

    public long getmCardId() {
        return mCardId;
    }

    public void setmCardId(long mCardId) {
        this.mCardId = mCardId;
    }

    public String getmTmail() {
        return mTmail;
    }

    public void setmTmail(String mTmail) {
        this.mTmail = mTmail;
    }

    public String getToCardUrl() {
        return toCardUrl;
    }

    public void setToCardUrl(String toCardUrl) {
        this.toCardUrl = toCardUrl;
    }

    public long getToCardId() {
        return toCardId;
    }

    public void setToCardId(long toCardId) {
        this.toCardId = toCardId;
    }

    public String getToTmail() {
        return toTmail;
    }

    public void setToTmail(String toTmail) {
        this.toTmail = toTmail;
    }

    public int getIsMySelf() {
        return isMySelf;
    }

    public void setIsMySelf(int isMySelf) {
        this.isMySelf = isMySelf;
    }
}
