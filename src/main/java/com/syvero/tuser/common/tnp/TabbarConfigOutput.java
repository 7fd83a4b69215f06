/*
 * Holds one tab bar configuration record: type strings, a publish window as two longs, a version,
 * a resource URL, a timestamp and a list of text-image items. It can be built empty and filled
 * through setters, or populated at once through the full constructor. It does not implement
 * Serializable.
 */
package com.syvero.tuser.common.tnp;

import java.util.List;

public class TabbarConfigOutput{
	private int id;
	private String systemType;// 系统类型
	private String toonType;// Toon标识
	/**
	 * Start and end are independent longs; nothing here checks that start precedes end or fixes
	 * their unit.
	 */
	private long publishStartTime;// 发布开始时间
	private long publishEndTime;// 发布结束时间
	private String version;// 版本
	private String resourceUrl;// 资源下载url
	private long timestamp;// 时间戳
	
	private List<TabbarConfigTextImg> list;
	
	/**
	 * Leaves numbers at 0 and references at null, for callers that fill fields through setters.
	 */
	public TabbarConfigOutput(){
		
	}
	
	public TabbarConfigOutput(int id, String systemType, String toonType,
			long publishStartTime, long publishEndTime, String version,
			String resourceUrl, long timestamp, List<TabbarConfigTextImg> list) {
		// This reaches Object's constructor and does nothing beyond the implicit call.
		super();
		this.id = id;
		this.systemType = systemType;
		this.toonType = toonType;
		this.publishStartTime = publishStartTime;
		this.publishEndTime = publishEndTime;
		this.version = version;
		this.resourceUrl = resourceUrl;
		this.timestamp = timestamp;
		// The list reference is stored as given, so later changes to the caller's list show
		// through getList.
		this.list = list;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}
	public String getSystemType() {
		return systemType;
	}
	public void setToonType(String toonType) {
		this.toonType = toonType;
	}
	public String getToonType() {
		return toonType;
	}
	public void setPublishStartTime(long publishStartTime) {
		this.publishStartTime = publishStartTime;
	}
	public long getPublishStartTime() {
		return publishStartTime;
	}
	public void setPublishEndTime(long publishEndTime) {
		this.publishEndTime = publishEndTime;
	}
	public long getPublishEndTime() {
		return publishEndTime;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	public String getVersion() {
		return version;
	}
	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}
	public String getResourceUrl() {
		return resourceUrl;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public long getTimestamp() {
		return timestamp;
	}

	public void setList(List<TabbarConfigTextImg> list) {
		this.list = list;
	}

	public List<TabbarConfigTextImg> getList() {
		return list;
	}
}
