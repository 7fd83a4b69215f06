/*
 * Request for changing an app's flags on a card. The card id, the card and app relation id, and
 * the app id name the card and app, while authFlag, a string, and publicFlag, an int, carry the
 * flag values. Numbers default to 0 and strings to null.
 */
package com.syvero.tcard.bean;

public class TNPUpdateAppFlagInput {
	private long cardId;
	private String authFlag;
	private int publicFlag;
	private long cardAppRelationId;
	private String appId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAuthFlag() {
		return authFlag;
	}

	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}

	public int getPublicFlag() {
		return publicFlag;
	}

	public void setPublicFlag(int publicFlag) {
		this.publicFlag = publicFlag;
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
