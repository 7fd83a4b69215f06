/*
 * Request for one user's card info, keyed by user domain and card id, with a version that the
 * client keeps between calls. Both longs read 0 until set.
 */
package com.syvero.tcard.bean;

public class TNPGetPersonalCardInfoInput {
	/**
	 * 卡用户的用户标识
	 */
	private String userDomain;
	/**
	 * 卡片的物理Id
	 */
	private long cardId;
	/**
	 * 版本号，由客户端保存，用于做增量版本控制
	 */
	private long version;

	public String getUserDomain() {
		return userDomain;
	}

	public void setUserDomain(String userDomain) {
		this.userDomain = userDomain;
	}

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
