/*
 * Holds one card id string; being Serializable, it can be passed where serialization is required.
 */
package com.syvero.tcardlibrary.bean;

import java.io.Serializable;

/**
 * The id part of a tcard protocol XML.
 */
public class TcardId implements Serializable {

    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
