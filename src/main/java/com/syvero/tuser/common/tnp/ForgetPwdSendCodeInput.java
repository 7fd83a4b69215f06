/*
 * Request body with an app type and a verify token. Unlike most request classes in this package,
 * it does not implement Serializable.
 */
package com.syvero.tuser.common.tnp;

public class ForgetPwdSendCodeInput {
	private String appType;
	private String verifyToken;
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getVerifyToken() {
		return verifyToken;
	}
	public void setVerifyToken(String verifyToken) {
		this.verifyToken = verifyToken;
	}
	
}
