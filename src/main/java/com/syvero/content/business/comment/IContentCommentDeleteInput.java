package com.syvero.content.business.comment;

/**
 * 删除评论的输入数据接口
 */
public interface IContentCommentDeleteInput {
	
	/** 评论id */
	String getCommentId();
	
}
