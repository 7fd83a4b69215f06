/*
 * Read-only holder of a card's cardId and tmail; with no setters, only deserialization fills these
 * fields.
 */
package com.syvero.tcreader.bean;

/**
 * One of the user's own cards, as the card module's lookups answer it in JSON.
 */
public class TCardInfo {

    private long cardId;
    private String tmail;

    public long getCardId() {
        return cardId;
    }

    public String getTmail() {
        return tmail;
    }
}
