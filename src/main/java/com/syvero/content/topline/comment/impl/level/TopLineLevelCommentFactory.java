/*
 * Picks binders for second-level comment items: comments and blank items get level-specific
 * binders, and every other item type falls back to TopLineCommentFactory. A null item gives a null
 * binder.
 */
package com.syvero.content.topline.comment.impl.level;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.bean.ContentCommentBlank;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.binder.TopLineCommentLevelBlankBinder;
import com.syvero.content.topline.comment.binder.TopLineLevelCommentBinder;
import com.syvero.content.topline.comment.impl.TopLineCommentFactory;

/**
 * 评论binder管理（二级评论）
 */
public class TopLineLevelCommentFactory extends TopLineCommentFactory {

	@Override
	public BaseBinder createBinder(IContentCommentItem bean) {
		if (bean == null) {
			return null;
		}
		BaseBinder binder;
		switch (bean.getItemType()) {
			case IContentCommentItem.TYPE_COMMENT:
				// Assumes every TYPE_COMMENT item is a TopLineComment; any other class here throws
				// ClassCastException.
				binder = new TopLineLevelCommentBinder((TopLineComment) bean);
				break;
			case IContentCommentItem.TYPE_BLANK:
				binder = new TopLineCommentLevelBlankBinder((ContentCommentBlank) bean);
				break;
			default:
				binder = super.createBinder(bean);
		}
		return binder;
	}



}
