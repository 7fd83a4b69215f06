/*
 * Contract for the comment data source. It fetches the list as an Rx Subscription the caller can
 * cancel, adds and deletes comments, and exposes the server domain and paths those requests use.
 * Results come back through the nested callback, which has one success and one error method for
 * each of the three requests.
 */
package com.syvero.content.business.comment;

import android.support.annotation.NonNull;

import com.syvero.content.business.util.ErrorUtil;

import java.util.List;

import rx.Subscription;

/**
 * 评论的数据模型
 */
public interface IContentCommentModel {

	/**
	 * 请求评论
	 */
	Subscription requestCommentList();

	/**
	 * 请求添加评论
	 */
	<I extends IContentComment> void requestAddComment(@NonNull I comment);

	/**
	 * 删除评论
	 */
	<I extends IContentCommentDeleteInput> void requestDeleteComment(@NonNull I deleteInput);

	int getCommentsCounter();

	void reset();

	interface IContentCommentModelCallback {

		/**
		 * The item list may mix comments with title, blank and status rows, which are told apart
		 * by getItemType.
		 */
		void onCommentListSuccess(List<IContentCommentItem> itemList, boolean hasMode);

		void onCommentListError(Throwable e);

		void onAddCommentSuccess(IContentCommentItem comment);

		void onAddCommentError(ErrorUtil.NetWorkErrorResult netWorkErrorResult);

		void onDeleteCommentSuccess(String commentId);

		void onDeleteCommentError(ErrorUtil.NetWorkErrorResult netWorkErrorResult);

	}

	/**
	 * 获取评论列表的地址
	 *
	 * @return 返回完整的地址
	 */
	String getCommentListPath();

	/**
	 * 获取域名
	 *
	 * @return 以 / 结尾的域名
	 */
	String getDomain();

	/**
	 * 获取添加评论的Path
	 *
	 * @return 返回添加评论的地址
	 */
	String getCommentAddPath();

	/**
	 * 删除评论的path
	 */
	String getCommentDeletePath();

}
