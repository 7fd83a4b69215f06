/*
 * Request data for removing an app from a card: the app id, the card and app relation id, and the
 * card id. Both long ids read 0 until set.
 */
package com.syvero.tcard.bean;

public class TNPDeleteCardAppInput {
	private String appId;
	private long cardAppRelationId;
	private long cardId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public long getCardAppRelationId() {
		return cardAppRelationId;
	}

	public void setCardAppRelationId(long cardAppRelationId) {
		this.cardAppRelationId = cardAppRelationId;
	}

	public long getCardId() {
		return cardId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}
}
