/*
 * Names the link to remove by two long ids, the card and the link, and both are 0 until set.
 */
package com.syvero.tcard.bean.net;

public class TNPDeleteLinkInput {
	
	private long cardId;
	
	private long linkId;
	

	public long getCardId() {
		return cardId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}

	public long getLinkId() {
		return linkId;
	}

	public void setLinkId(long linkId) {
		this.linkId = linkId;
	}

}
