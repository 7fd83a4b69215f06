/*
 * Section header for the related-news list. Everything shown comes from the layout, and
 * onBindViewHolder binds no data and does not call the base method.
 */
package com.syvero.content.topline.detail.binder;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.topline.R;

//相关新闻标题布局
public class TopLineDetailNewsTitleBinder extends BaseBinder {

    public TopLineDetailNewsTitleBinder(IContentDetailItem detailItem) {
        super(detailItem);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_detail_binder_news_title;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int parentPosition) {

    }
}
