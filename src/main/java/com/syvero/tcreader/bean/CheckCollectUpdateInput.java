/*
 * Carries a card id and a version, which defaults to 0, as the input to the collection model's
 * list, delete and add calls.
 */
package com.syvero.tcreader.bean;

public class CheckCollectUpdateInput {

	private long cardId;
    private long version = 0;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
