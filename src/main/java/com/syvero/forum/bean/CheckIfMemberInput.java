/*
 * Holds a single group feed id with a getter and a setter.
 */
package com.syvero.forum.bean;

public class CheckIfMemberInput {
	private String groupFeedId;

	public String getGroupFeedId() {
		return groupFeedId;
	}

	public void setGroupFeedId(String groupFeedId) {
		this.groupFeedId = groupFeedId;
	}

	
}
