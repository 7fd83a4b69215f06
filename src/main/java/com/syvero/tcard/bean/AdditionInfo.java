/*
 * Holds a card's domain and id as two strings, with plain getters and setters.
 */
package com.syvero.tcard.bean;

public class AdditionInfo {
    private String cardDomain;
    private String cardId;

    public String getCardDomain() {
        return cardDomain;
    }

    public void setCardDomain(String cardDomain) {
        this.cardDomain = cardDomain;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

}
