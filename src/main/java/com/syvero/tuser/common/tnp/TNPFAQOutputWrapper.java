/*
 * Wraps a list of FAQ entries together with the data version they belong to. Both fields start
 * null until set, and the class is not Serializable.
 */
package com.syvero.tuser.common.tnp;

import java.util.List;

public class TNPFAQOutputWrapper {
	private List<TNPFAQOutput> sysFaqAppPojoList;//FAQ记录列表
	private String dataVersion;//FAQ数据版本
	
	public String getDataVersion() {
		return dataVersion;
	}
	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}
	public List<TNPFAQOutput> getSysFaqAppPojoList() {
		return sysFaqAppPojoList;
	}
	public void setSysFaqAppPojoList(List<TNPFAQOutput> sysFaqAppPojoList) {
		this.sysFaqAppPojoList = sysFaqAppPojoList;
	}

	
}
