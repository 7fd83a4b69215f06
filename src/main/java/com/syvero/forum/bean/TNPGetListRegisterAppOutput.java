/*
 * Describes one registered app as returned in a listing. It carries ids, register type, namespace
 * and publish state, the af, ff and sf triples of title, icon and URL (custom, friend and stranger
 * per their notes), and console, update and delete links. It also holds badge data (unread count
 * and dot flag), access data (grantedStaffIds, use scope, visit type, link type) and a prompting
 * id and type. Ids and codes are primitives, so unset numbers read as 0 rather than null. Getters
 * and setters pass values in and out with no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPGetListRegisterAppOutput implements Serializable {
	/**
	 * 工具箱id
	 */
	private long appRegisterId;

	/**
	 * 注册类型
	 */
	private int registerType;

	/**
	 * 应用appId
	 */
	private String appNamespace;

	/**
	 * 应用id
	 */
	private long appId;

	/**
	 * 名片feedId
	 */
	private String feedId;

	/**
	 * 公司ID
	 */
	private String companyId;

	/**
	 * 发布状态
	 */
	private int pubStatus;

	/**
	 * 定制标题
	 */
	private String afTitle;

	/**
	 * 定制图标
	 */
	private String afIcon;

	/**
	 * 定制url
	 */
	private String afUrl;

	/**
	 * 好友标题
	 */
	private String ffTitle;

	/**
	 * 好友图标
	 */
	private String ffIcon;

	/**
	 * 好友url
	 */
	private String ffUrl;

	/**
	 * 陌生人标题
	 */
	private String sfTitle;

	/**
	 * 陌生人图标
	 */
	private String sfIcon;

	/**
	 * 陌生人url
	 */
	private String sfUrl;

	/**
	 * 应用控制台名称
	 */
	private String consoleTitle;

	/**
	 * 应用控制台图标
	 */
	private String consoleIcon;

	/**
	 * 应用控制台url
	 */
	private String consoleUrl;

	/**
	 * 应用更新url
	 */
	private String updateUrl;

	/**
	 * 应用删除url
	 */
	private String deleteUrl;
	/**
	 * 未读数量
	 */
	private short unReadNum;
	/**服务号主页小圆点显示属性
	 * 0：不显示 1:显示
	 */
	private short showStatus;
	
	/**
	 * Holds the granted staff ids as one String, and this class does not parse its format.
	 */
	private String grantedStaffIds;

	/**加入方式
	 * 1:URL 2:服务页面 3:H5页面
	 */
	private int linkType;

	/**名片应用使用范围
	 * 1:全员可用 2:成员可用
	 */
	private int useScope;

	/**对内或对外
	 * 1:对内 2:对外
	 */
	private int visitType;

	/**
	 * 提示id
	 */
	private long promptingId;

	/**
	 * 提示类型
	 */
	private int promptingType;
    
	/**
	 * Any int may be stored here. A result of 0 also comes back when setLinkType was never called,
	 * and 0 is not one of the noted codes.
	 */
	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	/**
	 * As with linkType, the default of 0 when unset lies outside the noted codes 1 and 2.
	 */
	public int getUseScope() {
		return useScope;
	}

	public void setUseScope(int useScope) {
		this.useScope = useScope;
	}

	/**
	 * An unset value reads as 0, which matches neither 1 nor 2.
	 */
	public int getVisitType() {
		return visitType;
	}

	public void setVisitType(int visitType) {
		this.visitType = visitType;
	}

	/**
	 * The id is a long here, while TNPRegisterAppInput and TNPDeleteRegisterAppInput carry it as a
	 * String. Moving it between these beans therefore needs a conversion.
	 */
	public long getAppRegisterId() {
		return appRegisterId;
	}

	public void setAppRegisterId(long appRegisterId) {
		this.appRegisterId = appRegisterId;
	}

	public int getRegisterType() {
		return registerType;
	}

	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}

	public String getAppNamespace() {
		return appNamespace;
	}

	public void setAppNamespace(String appNamespace) {
		this.appNamespace = appNamespace;
	}

	/**
	 * The app id is a long here but a String in TNPRegisterAppInput and TNPDeleteRegisterAppInput.
	 */
	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public int getPubStatus() {
		return pubStatus;
	}

	public void setPubStatus(int pubStatus) {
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
    

	/**
	 * Being a short, the count goes up to 32767. A larger int narrowed with a cast wraps around,
	 * so (short) 40000 becomes -25536.
	 */
	public short getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(short unReadNum) {
		this.unReadNum = unReadNum;
	}
	/**
	 * Per the field note, 0 hides the dot and 1 shows it. The default when unset is 0, so the dot
	 * stays hidden unless set.
	 */
	public short getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(short showStatus) {
		this.showStatus = showStatus;
	}

	public void setGrantedStaffIds(String grantedStaffIds) {
		this.grantedStaffIds = grantedStaffIds;
	}

	public String getGrantedStaffIds() {
		return grantedStaffIds;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * promptingId and promptingType are set separately, and both read 0 until set.
	 */
	public long getPromptingId() {
		return promptingId;
	}

	public void setPromptingId(long promptingId) {
		this.promptingId = promptingId;
	}

	public int getPromptingType() {
		return promptingType;
	}

	public void setPromptingType(int promptingType) {
		this.promptingType = promptingType;
	}

}
