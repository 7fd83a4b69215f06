/*
 * Describes one image attached to a message: its position, local and http addresses in full and
 * small forms, pixel size, owning message id, image id and delete flag. Every field is a plain
 * getter/setter pair with no checks, and the int and long fields read as 0 until set.
 */
package com.syvero.content.business.dependencies.bean;

public class ImageUrlBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 配图序号，必须为1，2，3，4 */
	private int order;
	/** 配图大图uri地址 */
	private String locationUrl;
	private String bigLocationUrl;
	private String smallLocationUrl;
	/** 图片的http地址 */
	private String httpUrl;
	private String smallHttpUrl;
	/** 图片的宽 */
	private int width;
	/** 图片的高 */
	private int height;
	/** 配图所属动态id*/
	private String messageId;
	private long imageId;
	/** 配图状态标志 0 正常成功； 1 已删除*/
	private int deleteStatus;
	public int getOrder() {
		return order;
	}

	/**
	 * Stores any int; keeping it within 1 to 4, as the field comment requires, is left to callers.
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	public String getLocationUrl() {
		return locationUrl;
	}

	public void setLocationUrl(String locationUrl) {
		this.locationUrl = locationUrl;
	}

	public String getBigLocationUrl() {
		return bigLocationUrl;
	}

	public void setBigLocationUrl(String bigLocationUrl) {
		this.bigLocationUrl = bigLocationUrl;
	}

	public String getSmallLocationUrl() {
		return smallLocationUrl;
	}

	public void setSmallLocationUrl(String smallLocationUrl) {
		this.smallLocationUrl = smallLocationUrl;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public String getSmallHttpUrl() {
		return smallHttpUrl;
	}

	public void setSmallHttpUrl(String smallHttpUrl) {
		this.smallHttpUrl = smallHttpUrl;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String msgId) {
		this.messageId = msgId;
	}

	public long getImageId() {
		return imageId;
	}

	public void setImageId(long imageId) {
		this.imageId = imageId;
	}

	public int getDeleteStatus() {
		return deleteStatus;
	}

	/**
	 * deleteStatus defaults to 0, which the field comment defines as normal, so a bean never given
	 * a status counts as not deleted.
	 */
	public void setDeleteStatus(int deleteStatus) {
		this.deleteStatus = deleteStatus;
	}
}
