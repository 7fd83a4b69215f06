/*
 * Binds a blank comment row that only supplies its layout, since binding sets nothing on the
 * holder.
 */
package com.syvero.content.topline.comment.binder;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.bean.ContentCommentBlank;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.topline.R;

public class TopLineCommentBlankBinder extends BaseBinder<ContentCommentBlank> {

    public TopLineCommentBlankBinder(ContentCommentBlank commentBlank) {
        super(commentBlank);
    }

    /**
     * The row is layout only, so there is nothing to fill.
     */
    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int size) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_binder_blank;
    }
}
