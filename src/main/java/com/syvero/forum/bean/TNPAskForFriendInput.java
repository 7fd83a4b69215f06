/*
 * Carries the parameters of a friend request. One side identifies the requester (feedId, userId,
 * title) and the other identifies the target (friendFeedId, friendUserId, friendTitle), together
 * with a source code and a greeting text. Every field is a plain property with a getter and a
 * setter, and the class validates nothing.
 */
package com.syvero.forum.bean;

public class TNPAskForFriendInput {

	private String feedId;//谁想加这个人为好友
	private String userId;//当前登录人userId
	private String friendFeedId;//想加这个人好友
    /**
     * title is set on its own, and nothing here links it to feedId or userId.
     */
    private String title;
    private String friendUserId;
    /**
     * Because this is a primitive int, an unset source reads as 0 rather than null.
     */
    private int fromWhere;//加好友来源
    private String addComment; //打招呼信息
    private String friendTitle; //好友名称

	public String getAddComment() {
		return addComment;
	}

	public String getFriendTitle() {
		return friendTitle;
	}

	public String getFriendUserId() {
		return friendUserId;
	}

	public void setFriendUserId(String friendUserId) {
		this.friendUserId = friendUserId;
	}

	public int getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}

	public void setAddComment(String addComment) {
		this.addComment = addComment;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFriendTitle(String friendTitle) {
		this.friendTitle = friendTitle;
	}

	public String getFriendFeedId() {
		return friendFeedId;
	}

	public void setFriendFeedId(String friendFeedId) {
		this.friendFeedId = friendFeedId;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


}
