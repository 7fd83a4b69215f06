/*
 * Request for checking whether a collected card has changed: the card id and the held version,
 * which stays 0 unless set.
 */
package com.syvero.tcard.bean.local;

public class CheckCollectUpdateInput {
	private long cardId;
	/** 当前收藏名片的版本号 **/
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
