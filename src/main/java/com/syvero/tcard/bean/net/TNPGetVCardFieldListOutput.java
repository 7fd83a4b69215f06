/*
 * Pairs a list of VcardConfig field entries with a version string. The list is stored and returned
 * as given, with no copy, so callers share one list.
 */
package com.syvero.tcard.bean.net;

import com.syvero.tcard.db.entity.VcardConfig;

import java.util.List;

public class TNPGetVCardFieldListOutput {
	
	private List<VcardConfig> vcardFiledList;
	
	private String version;

	public List<VcardConfig> getVcardFiledList() {
		return vcardFiledList;
	}

	public void setVcardFiledList(List<VcardConfig> vcardFiledList) {
		this.vcardFiledList = vcardFiledList;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	

}
