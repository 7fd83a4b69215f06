/*
 * Placeholder list item that only reports TYPE_NO_NET, standing for a network-failure row in the
 * comment list.
 */
package com.syvero.content.business.comment.bean;

import com.syvero.content.business.comment.IContentCommentItem;

public class ContentCommentNoNet implements IContentCommentItem {

	@Override
	public int getItemType() {
		return IContentCommentItem.TYPE_NO_NET;
	}

}
