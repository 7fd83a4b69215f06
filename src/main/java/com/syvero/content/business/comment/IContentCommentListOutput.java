package com.syvero.content.business.comment;

import java.util.List;

/**
 * 评论
 */
public interface IContentCommentListOutput {

	/** 还有更多评论 */
	int HAS_MORE_TRUE = 1;

	/** 没有更多评论，所有评论 */
	int HAS_MORE_FALSE = 0;

	/** 评论总数 */
	int getCounter();

	/** 是否更多评论 */
	Long hasMore();

	/** 评论列表 */
	List<? extends IContentComment> getCommentList();
}
