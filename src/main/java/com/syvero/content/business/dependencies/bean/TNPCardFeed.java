/*
 * Holds card data on top of the TNPFeed fields: status strings for lbs, authentication and panel
 * settings, a card status and type, a background id, and an organisation name and feed id. Each
 * field is a plain getter/setter pair; type starts as "0" and the rest as null.
 */
package com.syvero.content.business.dependencies.bean;

public class TNPCardFeed extends TNPFeed{

	/**
	 * 微信初始化状态  lbsStatus
	 * 	 * 2  lbs认证  3  固定电话认证  4  邮箱认证  5  微信初始化未参加TOON活动  0->显示，非0不显示。
	 * 	 * <p>
	 */
	private String lbsStatus;
	private String authenStatus;
	private String backGroundId;

	/**
	 * 是否操作面板有做过设置，onset_stick ；0:没做设置、2：动态置顶、7： 黑名单、8充值VIP、12动态和讨厌
	 */
	private String useStatus;
	//名片类型
	private String status;
	/**
	 * Starts at "0" so getType returns a value even for a card that was never given a type.
	 */
	private String type = "0";
	private String orgName;
	private String orgFeedId;
	
	/**
	 * Explicit no-arg constructor; it sets nothing beyond the field defaults.
	 */
	public TNPCardFeed(){
		
	}

	public String getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}

	public String getLbsStatus() {
		return lbsStatus;
	}

	public void setLbsStatus(String lbsStatus) {
		this.lbsStatus = lbsStatus;
	}

	public String getAuthenStatus() {
		return authenStatus;
	}

	public void setAuthenStatus(String authenStatus) {
		this.authenStatus = authenStatus;
	}


	public String getBackGroundId() {
		return backGroundId;
	}

	public void setBackGroundId(String backGroundId) {
		this.backGroundId = backGroundId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	public String getOrgFeedId() {
		return orgFeedId;
	}

	public void setOrgFeedId(String orgFeedId) {
		this.orgFeedId = orgFeedId;
	}


}
