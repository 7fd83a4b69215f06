/*
 * Mutable holder with package-private fields and matching getters and setters, grouping a type, an
 * admin entity, two feed ids, a source, an int use scope, a company id and a plugin list. Nothing
 * is validated, and every field starts at its language default until set.
 */
package com.syvero.forum.bean;

import java.util.List;

public class CAddLinkForSettingBean {
	
	String type;
	OrgAdminEntity entity;
	String feedId;
	String beFeedId;
	String source;
	/**
	 * Held as an int here, while CPluginAppAddForSettingBean keeps useScope as a String.
	 */
	int useScope;
	String comId;
	/**
	 * Null until set. The setter stores the caller's list and the getter returns that same
	 * instance.
	 */
	List<TNPGetListRegisterAppOutput> pluginList;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public OrgAdminEntity getEntity() {
		return entity;
	}
	public void setEntity(OrgAdminEntity entity) {
		this.entity = entity;
	}
	public String getFeedId() {
		return feedId;
	}
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	public String getBeFeedId() {
		return beFeedId;
	}
	public void setBeFeedId(String beFeedId) {
		this.beFeedId = beFeedId;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int getUseScope() {
		return useScope;
	}
	public void setUseScope(int useScope) {
		this.useScope = useScope;
	}
	public String getComId() {
		return comId;
	}
	public void setComId(String comId) {
		this.comId = comId;
	}
	public List<TNPGetListRegisterAppOutput> getPluginList() {
		return pluginList;
	}
	public void setPluginList(
			List<TNPGetListRegisterAppOutput> pluginList) {
		this.pluginList = pluginList;
	}
	
}
