/*
 * Request for updating a card: its id, the changed field id and value pairs, and its link list.
 * Both lists are kept by reference, so later edits by the caller show up here.
 */
package com.syvero.tcard.bean;

import java.util.List;

public class TNPUpdateCardInput {
	private long cardId;

	private List<TNPVCardValue> vcardValues;

	private List<LinkInfo> links;

	public long getCardId() {
		return cardId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}

	public List<TNPVCardValue> getVcardValues() {
		return vcardValues;
	}

	public void setVcardValues(List<TNPVCardValue> vcardValues) {
		this.vcardValues = vcardValues;
	}

	public List<LinkInfo> getLinks() {
		return links;
	}

	public void setLinks(List<LinkInfo> links) {
		this.links = links;
	}
}
