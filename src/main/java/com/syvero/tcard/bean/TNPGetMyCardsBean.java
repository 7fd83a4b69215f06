/*
 * Holds the user's cards as TCardInfo entities together with a long version number; both are
 * stored and returned unchanged.
 */
package com.syvero.tcard.bean;

import com.syvero.tcard.db.entity.TCardInfo;

import java.util.List;

public class TNPGetMyCardsBean {
	private List<TCardInfo> cardInfos;
	private long version;

	public List<TCardInfo> getCardInfos() {
		return cardInfos;
	}

	public void setCardInfos(List<TCardInfo> cardInfos) {
		this.cardInfos = cardInfos;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

}
