/*
 * Binder for the blank spacer row: it supplies the content_comment_binder_blank layout and writes
 * nothing into it.
 */
package com.syvero.content.business.comment.binder;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.bean.ContentCommentBlank;
import com.syvero.content.business.holder.ContentViewHolder;

public class ContentCommentBlankBinder extends BaseBinder<ContentCommentBlank> {

	public ContentCommentBlankBinder(ContentCommentBlank bean) {
		super(bean);
	}

	/**
	 * Nothing to bind; the spacer's look comes entirely from its layout.
	 */
	@Override
	public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
		
	}

	@Override
	public int getLayoutResId() {
		return R.layout.content_comment_binder_blank;
	}

}
