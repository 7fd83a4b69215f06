/*
 * Supplies the layout for the empty like row in the content detail list; the row binds no data, so
 * both its bind and recycle hooks do nothing and it shows only what the layout declares.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

public class ContentDetailLikeEmptyBinder extends AContentDetailBinder {

    public ContentDetailLikeEmptyBinder(IContentDetailItemBean bean) {
        super(bean);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_like_empty;
    }
}
