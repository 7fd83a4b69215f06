/*
 * Read-only holder of one shown app's identifiers, flags and addresses. It has no setters, so only
 * deserialization fills it, and keys missing from the JSON leave the numbers at 0 and the strings
 * null.
 */
package com.syvero.tcreader.mwap.appui.bean;

/**
 * An app or link shown on a card, as the card page's protocol passes it in JSON.
 */
public class AppDispaly {

    private String appId;
    private String authFlag;
    private int publicFlag;
    private long cardId;
    private long cardAppRelationId;
    private String url;
    private String linkUrl;

    public String getAppId() {
        return appId;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public long getCardId() {
        return cardId;
    }

    public long getCardAppRelationId() {
        return cardAppRelationId;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
