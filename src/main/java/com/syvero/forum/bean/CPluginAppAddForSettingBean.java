/*
 * Mutable parameters for a settings page: admin account, use scope, feed and card feed ids,
 * source, admin entity and company id. It also holds display state that has defaults: an empty
 * plugin list, refresh off, a default title and an empty back title. Fields are only read and
 * written through plain accessors, with no checks.
 */
package com.syvero.forum.bean;

import java.util.ArrayList;
import java.util.List;

public class CPluginAppAddForSettingBean {
	
	private String adminAccount;
	/**
	 * A String here, unlike the int useScope in CAddLinkForSettingBean.
	 */
	private String useScope;
	private String feedId;
	private String cardFeedId;
	private String source;
	private OrgAdminEntity entity;
	private String comId;
	
	/** 设置页展示信息*/
	private List<TNPGetListRegisterAppOutput> mPluginOrPanelBean = new ArrayList<TNPGetListRegisterAppOutput>();
	/**是否需要刷新*/
	private boolean isRefresh = false;
	/**标题(默认“设置”)*/
	private String title = "设置";
	/**返回键显示*/
	private String backTitle = "";
	
	
	public String getAdminAccount() {
		return adminAccount;
	}
	public void setAdminAccount(String adminAccount) {
		this.adminAccount = adminAccount;
	}
	public String getUseScope() {
		return useScope;
	}
	public void setUseScope(String useScope) {
		this.useScope = useScope;
	}
	public String getFeedId() {
		return feedId;
	}
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	public String getCardFeedId() {
		return cardFeedId;
	}
	public void setCardFeedId(String cardFeedId) {
		this.cardFeedId = cardFeedId;
	}
	/**
	 * The accessors keep the m prefix of the field name. The list starts empty rather than null,
	 * but the setter can replace it with null or with a shared list.
	 */
	public List<TNPGetListRegisterAppOutput> getmPluginOrPanelBean() {
		return mPluginOrPanelBean;
	}
	public void setmPluginOrPanelBean(
			List<TNPGetListRegisterAppOutput> mPluginOrPanelBean) {
		this.mPluginOrPanelBean = mPluginOrPanelBean;
	}

	public boolean isRefresh() {
		return isRefresh;
	}
	/**
	 * The parameter has the same name as the field, so the assignment needs this.
	 */
	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Defaults to an empty string rather than null.
	 */
	public String getBackTitle() {
		return backTitle;
	}
	public void setBackTitle(String backTitle) {
		this.backTitle = backTitle;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public OrgAdminEntity getEntity() {
		return entity;
	}
	public void setEntity(OrgAdminEntity entity) {
		this.entity = entity;
	}
	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}
}
