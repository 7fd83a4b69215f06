/*
 * Serializable request with one int detail field, which stays 0 unless set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

public class GetUserInfoInput implements Serializable{

	private int detail;

	public int getDetail() {
		return detail;
	}

	public void setDetail(int detail) {
		this.detail = detail;
	}
}
