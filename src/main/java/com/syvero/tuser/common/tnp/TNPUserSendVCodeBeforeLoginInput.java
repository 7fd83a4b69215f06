/*
 * Serializable request with a mobile number, a teleCode and a retry value. The retry value is held
 * as a String rather than a boolean.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

public class TNPUserSendVCodeBeforeLoginInput implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized forms readable after recompiling, as long as the
	 * field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String mobile;

	private String retry;
	private String teleCode;

	public String getTeleCode() {
		return teleCode;
	}

	public void setTeleCode(String teleCode) {
		this.teleCode = teleCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRetry() {
		return retry;
	}

	public void setRetry(String retry) {
		this.retry = retry;
	}
}
