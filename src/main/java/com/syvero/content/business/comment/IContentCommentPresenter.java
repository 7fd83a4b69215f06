/*
 * Contract that sits between a comment view and the comment model. Callers init it with a view,
 * request the first page, more pages, additions and deletions, and release it with onDestroy.
 * Every request method except requestMore takes the view that should receive the result. It also
 * stores, reads and deletes comment inputs by key, so a comment being written can be kept and
 * restored.
 */
package com.syvero.content.business.comment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.business.widget.input.bean.ContentCommentInput;

import java.util.List;

// 评论相关的presenter
public interface IContentCommentPresenter {

	<V extends IContentCommentView> void init(@Nullable V view);

	void onDestroy();

	 <V extends IContentCommentView, I extends IContentCommentListInput> void requestComments(@Nullable V view, @NonNull I input);

	// 更多评论
	 void requestMore();

	 <V extends IContentCommentView, I extends IContentComment> void requestAddComment(@Nullable V view, @NonNull I comment);

	// 删除评论
	 <V extends IContentCommentView, I extends IContentCommentDeleteInput> void requestDeleteComment(@Nullable V view, @NonNull I deleteInput);

	 <T extends IContentCommentModel> List<T> getCommentItem();

	 <O extends IContentCommentModel> O getCommentModel();

	 void notifyItemChange(IContentCommentResult result);

	 void onCommentPreload();

	 /**
	  * Takes an image path rather than a key, plus a flag for whether the image file itself is
	  * deleted.
	  */
	 void removeCachedComment(@Nullable String imgPath, boolean needRemoveImg);

	 void requestCacheComment(@Nullable String cacheKey, @NonNull ContentCommentInput contentCommentInput);

	 ContentCommentInput requestCachedComment(@Nullable String cacheKey);

	// 删除缓存的数据
	 void requestDeleteCachedComment(String key);
}
