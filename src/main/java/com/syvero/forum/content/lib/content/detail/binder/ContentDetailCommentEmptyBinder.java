/*
 * Binds the placeholder row inflated from the empty-comments layout; binding and recycling do
 * nothing, so the row shows only what that layout contains.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

public class ContentDetailCommentEmptyBinder extends AContentDetailBinder {

    /**
     * The bean is handed to the base class and is not read here.
     */
    public ContentDetailCommentEmptyBinder(IContentDetailItemBean bean) {
        super(bean);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_comment_empty;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int mergeRowIndex) {
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

}
