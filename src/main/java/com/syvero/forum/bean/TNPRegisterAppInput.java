/*
 * Carries the fields for registering one app, and TNPAddRegisteredAppList holds a list of them. It
 * shares the af, ff and sf title, icon and URL sets and the console, update and delete links with
 * TNPGetListRegisterAppOutput. Every value here is a String, including ids, publish status and
 * type codes. The class does no conversion or validation.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPRegisterAppInput implements Serializable {

	/**
	 * The af, ff and sf groups each hold a title, an icon and a URL, matching the field notes in
	 * TNPGetListRegisterAppOutput (custom, friend, stranger).
	 */
	private String afIcon;
	private String afTitle;
	private String afUrl;
	private String consoleIcon;
	private String consoleTitle;
	private String consoleUrl;
	private String deleteUrl;
	private String ffIcon;
	private String ffTitle;
	private String ffUrl;
	private String sfIcon;
	private String sfTitle;
	private String sfUrl;
	private String updateUrl;
	/**
	 * appId is a String here but a long in TNPGetListRegisterAppOutput, so a non-numeric value
	 * fails Long.parseLong when carried across.
	 */
	private String appId;
	private String feedId;
	/**
	 * Publish status and the codes below are Strings here but ints in the listing bean. A null or
	 * empty value has no int equivalent when converted.
	 */
	private String pubStatus;
	private String registerType;
	private String linkType;
	/**
	 * Uses the codes from the TNPGetListRegisterAppOutput.useScope note (1 all members, 2
	 * members), carried here as text.
	 */
	private String useScope;
	/**
	 * The id is carried as text, while the listing bean holds the same id as a long.
	 */
	private String appRegisterId;
	private String companyId;

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getUseScope() {
		return useScope;
	}

	public void setUseScope(String useScope) {
		this.useScope = useScope;
	}

	public String getRegisterType() {
		return registerType;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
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

	public String getPubStatus() {
		return pubStatus;
	}

	public void setPubStatus(String pubStatus) {
		this.pubStatus = pubStatus;
	}

	public String getAfTitle() {
		return afTitle;
	}

	public void setAfTitle(String afTitle) {
		this.afTitle = afTitle;
	}

	public String getAfIcon() {
		return afIcon;
	}

	public void setAfIcon(String afIcon) {
		this.afIcon = afIcon;
	}

	public String getAfUrl() {
		return afUrl;
	}

	public void setAfUrl(String afUrl) {
		this.afUrl = afUrl;
	}

	public String getFfTitle() {
		return ffTitle;
	}

	public void setFfTitle(String ffTitle) {
		this.ffTitle = ffTitle;
	}

	public String getFfIcon() {
		return ffIcon;
	}

	public void setFfIcon(String ffIcon) {
		this.ffIcon = ffIcon;
	}

	public String getFfUrl() {
		return ffUrl;
	}

	public void setFfUrl(String ffUrl) {
		this.ffUrl = ffUrl;
	}

	public String getSfTitle() {
		return sfTitle;
	}

	public void setSfTitle(String sfTitle) {
		this.sfTitle = sfTitle;
	}

	public String getSfIcon() {
		return sfIcon;
	}

	public void setSfIcon(String sfIcon) {
		this.sfIcon = sfIcon;
	}

	public String getSfUrl() {
		return sfUrl;
	}

	public void setSfUrl(String sfUrl) {
		this.sfUrl = sfUrl;
	}

	public String getConsoleTitle() {
		return consoleTitle;
	}

	public void setConsoleTitle(String consoleTitle) {
		this.consoleTitle = consoleTitle;
	}

	public String getConsoleIcon() {
		return consoleIcon;
	}

	public void setConsoleIcon(String consoleIcon) {
		this.consoleIcon = consoleIcon;
	}

	public String getConsoleUrl() {
		return consoleUrl;
	}

	public void setConsoleUrl(String consoleUrl) {
		this.consoleUrl = consoleUrl;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getDeleteUrl() {
		return deleteUrl;
	}

	public void setDeleteUrl(String deleteUrl) {
		this.deleteUrl = deleteUrl;
	}

	public String getAppRegisterId() {
		return appRegisterId;
	}

	public void setAppRegisterId(String appRegisterId) {
		this.appRegisterId = appRegisterId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
}
