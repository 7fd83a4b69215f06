/*
 * Row-type codes that let one comment list hold comments alongside title, blank, no-network and
 * end-of-list rows.
 */
package com.syvero.content.business.comment;

/**
 * 评论列表中的条目，除评论外还可以是标题、空白、网络异常、没有更多评论等，这样可以将评论与展示分开。
 */
public interface IContentCommentItem {
	
	int TYPE_ERROR = 0;
	
	/** 标题 */
	int TYPE_TITLE = 1;
	
	/** 评论 */
	int TYPE_COMMENT = 3;
	
	/** 空白 */
	int TYPE_BLANK = 4;
	
	/** 网络异常 */
	int TYPE_NO_NET = 5;
	
	/** 没有更多了，已经是所有评论 */
	int TYPE_NO_ALL_COMM = 6;
	
	int getItemType();
}
