/*
 * Placeholder list item that only reports TYPE_BLANK, standing for an empty spacer row.
 */
package com.syvero.content.business.comment.bean;

import com.syvero.content.business.comment.IContentCommentItem;

public class ContentCommentBlank implements IContentCommentItem {

	@Override
	public int getItemType() {
		return IContentCommentItem.TYPE_BLANK;
	}

}
