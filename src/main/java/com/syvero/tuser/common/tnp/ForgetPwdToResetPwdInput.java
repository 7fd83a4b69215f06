/*
 * Serializable request holding an app type, a new password and a verify token. The password is
 * kept as a plain String field and is returned as-is by its getter.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

public class ForgetPwdToResetPwdInput implements Serializable {
	private String appType;
	private String pwd;
	private String verifyToken;
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getVerifyToken() {
		return verifyToken;
	}
	public void setVerifyToken(String verifyToken) {
		this.verifyToken = verifyToken;
	}
}
