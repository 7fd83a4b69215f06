/*
 * Binder for the comment section heading: it formats the heading text from a resource format
 * string and the title object's number, then writes it into the title view.
 */
package com.syvero.content.business.comment.binder;

import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.bean.ContentCommentTitle;
import com.syvero.content.business.holder.ContentViewHolder;

/**
 * 评论标题
 */
public class ContentCommentTitleBinder extends BaseBinder<ContentCommentTitle> {

	protected ContentCommentTitle commentTitle;
	
	public ContentCommentTitleBinder(ContentCommentTitle commentTitle) {
		// The base class receives null, and the title object is kept only in commentTitle.
		super(null);
		this.commentTitle = commentTitle;
	}

	@Override
	public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
		TextView tv_content_comment_binder_title = (TextView) viewHolder.findViewById(R.id.tv_content_comment_binder_title);
		String content_comment_binder_title_format = viewHolder.itemView.getResources().getString(R.string.content_comment_binder_title_format);
		// The value from getNumber fills the placeholder in the format string. A null commentTitle
		// makes this line throw NullPointerException.
		String title = String.format(content_comment_binder_title_format, commentTitle.getNumber());
		tv_content_comment_binder_title.setText(title);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.content_comment_binder_title;
	}
}
