/*
 * Input for creating a card: an int card type plus a list of field id and value pairs, each held
 * as given.
 */
package com.syvero.tcard.bean;

import java.util.List;

public class TNPCreateCardInputForm {
	/**
	 * 卡片类型
	 */
	private int cardType;
	/**
	 * 名片字段Id和名片字段值
	 */
	private List<TNPVCardValue> vcardInfos;

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public List<TNPVCardValue> getVcardInfos() {
		return vcardInfos;
	}

	public void setVcardInfos(List<TNPVCardValue> vcardInfos) {
		this.vcardInfos = vcardInfos;
	}
}
