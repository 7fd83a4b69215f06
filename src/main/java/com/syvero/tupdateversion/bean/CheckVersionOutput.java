/*
 * Carries the result of a version check as a plain Serializable bean: channel, version, platform
 * and update flags as strings, plus optional display texts whose paired int fields hold their
 * display status. Every field has a bare getter and setter with no validation, so unset strings
 * stay null and unset status ints stay 0.
 */
package com.syvero.tupdateversion.bean;

import java.io.Serializable;

public class CheckVersionOutput implements Serializable{
	/**
	 * Channel number and name are stored exactly as given, as strings.
	 */
	private String chNO;
	private String chName;
	private String version;
	private String platform;
	/**
	 * newest and force are kept as raw strings; nothing in this bean converts or checks their
	 * values.
	 */
	private String newest;
	private String force;

	private String versionName; //版本名称
	private String versionDes; //版本升级描述
	/**
	 * Status ints default to 0 when the source sets nothing, so readers see 0 for a missing
	 * status.
	 */
	private int vsnNameStatus; //版本名称显示状态
	private int showDescStatus; //版本升级描述显示状态
	private String vsnOutside; //对外展示版本号
	private int vsnOutsideStatus; //对外展示版本号的显示状态
	private String vsnBackgroundTitle; //版本更新通告标题
	private String vsnBackgroundDesc; //版本更新通告描述
	private String vsnBackgroundAllTitle; //版本更新通告标题(全版本)
	private String vsnBackgroundAllDesc; //版本更新通告描述(全版本)
	/**
	 * Free-form extra value; this bean gives it no format.
	 */
	private String parameter;

	public String getChNO() {
		return chNO;
	}

	public void setChNO(String chNO) {
		this.chNO = chNO;
	}

	public String getChName() {
		return chName;
	}

	public void setChName(String chName) {
		this.chName = chName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getNewest() {
		return newest;
	}

	public void setNewest(String newest) {
		this.newest = newest;
	}

	public String getForce() {
		return force;
	}

	public void setForce(String force) {
		this.force = force;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	/**
	 * Static accessor for the serialization id, returning the constant declared at the end of the
	 * class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getShowDescStatus() {
		return showDescStatus;
	}

	public void setShowDescStatus(int showDescStatus) {
		this.showDescStatus = showDescStatus;
	}

	public String getVersionDes() {
		return versionDes;
	}

	public void setVersionDes(String versionDes) {
		this.versionDes = versionDes;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVsnNameStatus() {
		return vsnNameStatus;
	}

	public void setVsnNameStatus(int vsnNameStatus) {
		this.vsnNameStatus = vsnNameStatus;
	}

	public String getVsnOutside() {
		return vsnOutside;
	}

	public void setVsnOutside(String vsnOutside) {
		this.vsnOutside = vsnOutside;
	}

	public int getVsnOutsideStatus() {
		return vsnOutsideStatus;
	}

	public void setVsnOutsideStatus(int vsnOutsideStatus) {
		this.vsnOutsideStatus = vsnOutsideStatus;
	}

	public String getVsnBackgroundDesc() {
		return vsnBackgroundDesc;
	}

	public void setVsnBackgroundDesc(String vsnBackgroundDesc) {
		this.vsnBackgroundDesc = vsnBackgroundDesc;
	}

	public String getVsnBackgroundTitle() {
		return vsnBackgroundTitle;
	}

	public void setVsnBackgroundTitle(String vsnBackgroundTitle) {
		this.vsnBackgroundTitle = vsnBackgroundTitle;
	}

	public String getVsnBackgroundAllTitle() {
		return vsnBackgroundAllTitle;
	}

	public void setVsnBackgroundAllTitle(String vsnBackgroundAllTitle) {
		this.vsnBackgroundAllTitle = vsnBackgroundAllTitle;
	}

	public String getVsnBackgroundAllDesc() {
		return vsnBackgroundAllDesc;
	}

	public void setVsnBackgroundAllDesc(String vsnBackgroundAllDesc) {
		this.vsnBackgroundAllDesc = vsnBackgroundAllDesc;
	}

	/**
	 * Changing this id makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
}
