/*
 * Result of creating a card: id, share link, title, avatar, title pinyin, tmail and creation time,
 * each a plain field with a getter and setter. The card id is a string here, while several request
 * beans in this package hold it as a long.
 */
package com.syvero.tcard.bean;

public class TNPCreateCardOutput {
	/** 卡片Id **/
	private String cardId;
	/** 分享链接 **/
	private String vcardUrl;
	/** 卡片标题 **/
	private String title;
	/** 卡片图片 **/
	private String avatar;
	/** 卡片标题题拼音 **/
	private String titlePinyin;
	private String tmail;
	/**
	 * createTime is a raw long; nothing here fixes its unit or converts it.
	 */
	private long createTime;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getVcardUrl() {
		return vcardUrl;
	}

	public void setVcardUrl(String vcardUrl) {
		this.vcardUrl = vcardUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTitlePinyin() {
		return titlePinyin;
	}

	public void setTitlePinyin(String titlePinyin) {
		this.titlePinyin = titlePinyin;
	}

	public String getTmail() {
		return tmail;
	}

	public void setTmail(String tmail) {
		this.tmail = tmail;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
