/*
 * Plain holder of a card id and its tmail; it does no checks, and cardId stays 0 until set.
 */
package com.syvero.tcard.bean;

public class GetDefaultBean {

    private long cardId;
    private String tmail;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }
}
