/*
 * Pairs a numeric card id with a tmail string; both are plain fields with accessors.
 */
package com.syvero.tcard.bean;

public class SetDefaultCardOutput {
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
