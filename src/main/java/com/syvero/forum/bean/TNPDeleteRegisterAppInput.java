/*
 * Identifies a registered app to delete, by its registration id or by its appId, together with the
 * card feedId, company and use scope. Every field is a plain String with a getter and a setter.
 * The rule that one of the two ids must be given is not checked in this class.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPDeleteRegisterAppInput implements Serializable {

	/**
	 * 注册应用id
	 */
	private String appRegisterId;
	/**
	 * 应用appId(与注册应用id二者必传其一)
	 */
	private String appId;
	/**
	 * 名片feedId
	 */
	private String feedId;
	/**
	 * 公司ID
	 */
	private String companyId;
	/**
	 * 使用范围
	 */
	private String useScope;

	public String getAppRegisterId() {
		return appRegisterId;
	}

	public void setAppRegisterId(String appRegisterId) {
		this.appRegisterId = appRegisterId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getUseScope() {
		return useScope;
	}

	public void setUseScope(String useScope) {
		this.useScope = useScope;
	}
}
