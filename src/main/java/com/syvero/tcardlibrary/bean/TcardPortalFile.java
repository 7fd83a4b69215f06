/*
 * Serializable holder of five strings for a card's portal file: key, encrypted, factory URL,
 * portal URL and zipped. Each is read and written through a plain getter/setter pair.
 */
package com.syvero.tcardlibrary.bean;

import java.io.Serializable;

public class TcardPortalFile implements Serializable {

    private String cardKey;
    /**
     * Kept as a String rather than a boolean, so any text, including null, is stored unchecked.
     */
    private String encrypted;
    private String factoryUrl;
    private String portalUrl;
    private String zipped;

    public String getCardKey() {
        return cardKey;
    }

    public void setCardKey(String cardKey) {
        this.cardKey = cardKey;
    }

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    public String getFactoryUrl() {
        return factoryUrl;
    }

    public void setFactoryUrl(String factoryUrl) {
        this.factoryUrl = factoryUrl;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public String getZipped() {
        return zipped;
    }

    public void setZipped(String zipped) {
        this.zipped = zipped;
    }
}
