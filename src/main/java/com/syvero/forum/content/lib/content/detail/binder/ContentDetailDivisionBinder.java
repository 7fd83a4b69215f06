/*
 * Binds a divider row on the content detail page from its own layout. Binding and recycling do
 * nothing, so the row's look comes entirely from that layout.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

public class ContentDetailDivisionBinder extends AContentDetailBinder {

    /**
     * Takes any IContentDetailItemBean; this binder reads nothing from it.
     */
    public ContentDetailDivisionBinder(IContentDetailItemBean bean) {
        super(bean);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_division;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int mergeRowIndex) {

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {
        // do nothing
    }

}
