/*
 * Pairs a list of TNPUserCommonPosition values with a version string, and neither one is checked
 * or defaulted.
 */
package com.syvero.forum.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class TNPUserGetListCommonPositionOutput implements Serializable,IRouter {

	/**
	 * Kept at 1L, because Java serialization rejects stored data whose serialVersionUID differs
	 * from this value.
	 */
	private static final long serialVersionUID = 1L;
	
	private List<TNPUserCommonPosition>listObj;// 值对象列表
	
	private String version; // 数据最新版本号

	public List<TNPUserCommonPosition> getListObj() {
		return listObj;
	}

	public void setListObj(List<TNPUserCommonPosition> listObj) {
		this.listObj = listObj;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
