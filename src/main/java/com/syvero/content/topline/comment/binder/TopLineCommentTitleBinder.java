/*
 * Binds the comment section heading, putting the title bean's number into a format string taken
 * from resources.
 */
package com.syvero.content.topline.comment.binder;

import android.widget.TextView;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.bean.ContentCommentTitle;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.topline.R;

public class TopLineCommentTitleBinder extends BaseBinder<ContentCommentTitle> {

    protected ContentCommentTitle commentTitle;

    public TopLineCommentTitleBinder(ContentCommentTitle comment) {
        // The parent receives null. The title lives in its own field, which onBindViewHolder
        // reads, so a null title here fails there.
        super(null);
        commentTitle = comment;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int size) {
        TextView tv_content_comment_binder_title = holder.findViewById(R.id.tv_top_comment_binder_title);
        String content_comment_binder_title_format = holder.itemView.getResources()
                .getString(R.string.string_top_comment_binder_title_format);
        // The resource format decides how the number reads. For example, a format with one %d and
        // number 12 yields that text with 12 in place.
        String title = String.format(content_comment_binder_title_format, commentTitle.getNumber());
        tv_content_comment_binder_title.setText(title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_binder_title;
    }

}
