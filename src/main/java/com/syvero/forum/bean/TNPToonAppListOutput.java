/*
 * Wraps a list of TNPToonAppOutput entries. The setter stores the given reference and the getter
 * returns it, possibly null.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class TNPToonAppListOutput implements Serializable {
	/**
	 * 应用列表
	 */
	private List<TNPToonAppOutput> list;

	public List<TNPToonAppOutput> getList() {
		return list;
	}

	public void setList(List<TNPToonAppOutput> list) {
		this.list = list;
	}

}
