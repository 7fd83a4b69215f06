/*
 * Carries a list of tmail strings, read and written by plain accessors.
 */
package com.syvero.tcard.bean;

import java.util.List;

public class GetDefaultCardOutput {
	private List<String> tmailList;

	public List<String> getTmailList() {
		return tmailList;
	}

	public void setTmailList(List<String> tmailList) {
		this.tmailList = tmailList;
	}
}
