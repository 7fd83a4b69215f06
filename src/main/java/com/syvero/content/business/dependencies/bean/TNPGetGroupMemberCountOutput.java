/*
 * Result holder for a member-count query: counts keyed by group id plus a version number, both
 * filled through setters.
 */
package com.syvero.content.business.dependencies.bean;

import java.util.Map;

/**
 *  查询圈子成员总数
 */
public class TNPGetGroupMemberCountOutput {

	/**
	 * 返回的结果的个数等于群的个数 例如参数是群id1,群id2
	 */
	private Map<String,Integer> userListCounts;
	/**
	 * 群员名单数据最后更新时间
	 */
	private long version;
	
	
	/**
	 * The map is returned by reference; a missing key gives null, which throws
	 * NullPointerException if unboxed into an int.
	 */
	public Map<String, Integer> getUserListCounts() {
		return userListCounts;
	}


	public void setUserListCounts(Map<String, Integer> userListCounts) {
		this.userListCounts = userListCounts;
	}


	public long getVersion() {
		return version;
	}


	public void setVersion(long version) {
		this.version = version;
	}


	public TNPGetGroupMemberCountOutput(){
		
	}
	
	
}
