/*
 * Mutable input holder for a local card's id, version and source card URL, filled through plain
 * setters and read back through matching getters with no checks.
 */
package com.syvero.tcardlibrary.bean;

public class CheckCardUpdateInput {
    /**
     * 本地卡 id
     */
    private long cardId;

    /**
     * 本地卡版本
     */
    private long version=0;

    /**
     * 源卡的 url
     */
    private String tcardUrl;


    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    /**
     * Returns 0 when setVersion has never been called, because the field starts at 0.
     */
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getTcardUrl() {
        return tcardUrl;
    }

    public void setTcardUrl(String tcardUrl) {
        this.tcardUrl = tcardUrl;
    }
}
