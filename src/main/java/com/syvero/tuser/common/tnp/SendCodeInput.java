/*
 * Serializable request holding an app type and a mask string. Both are plain nullable fields with
 * matching getters and setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

public class SendCodeInput implements Serializable{
	private String appType;
	private String mask;
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	
	public String getMask() {
		return mask;
	}
	public void setMask(String mask) {
		this.mask = mask;
	}
}
