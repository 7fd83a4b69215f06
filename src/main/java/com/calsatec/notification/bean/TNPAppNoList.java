/*
 * A serializable page of TNPAppNo results with its paging counters, readable only through getters.
 */
package com.calsatec.notification.bean;

import java.io.Serializable;
import java.util.List;

public class TNPAppNoList implements Serializable {
	private int totalRecords;
	private int pageSize;
	private int pageNum;
	private int totalPages;
	/**
	 * Holds the records of this page; the getter hands back this same list, and it is null until
	 * something assigns it.
	 */
	private List<TNPAppNo> rows;

	public int getTotalRecords() {
		return this.totalRecords;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public int getPageNum() {
		return this.pageNum;
	}

	public int getTotalPages() {
		return this.totalPages;
	}

	public List<TNPAppNo> getRows() {
		return this.rows;
	}
}
