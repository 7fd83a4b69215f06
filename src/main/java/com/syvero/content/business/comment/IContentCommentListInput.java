package com.syvero.content.business.comment;

// 输入
public interface IContentCommentListInput {

	/** 往前翻页时，传递前一页最后的一条评论id */
	String getPreviousId();

	/** 显示几行 */
	int getLine();
}
