/*
 * Binds the detail heading row, putting the title, source and creation date of a
 * ContentDetailTitle into three text views.
 */
package com.syvero.content.topline.detail.binder;

import android.widget.TextView;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.bean.item.ContentDetailTitle;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.topline.R;

/**
 * 详情标题：标题、来源、日期
 */
public class TopLineDetailTitleBinder extends BaseBinder {
    /**
     * Stays null when the item is not a ContentDetailTitle.
     */
    protected ContentDetailTitle titleBean;

    public TopLineDetailTitleBinder(IContentDetailItem detailItem) {
        super(detailItem);
        if (detailItem instanceof ContentDetailTitle) {
            titleBean = (ContentDetailTitle) detailItem;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_detail_binder_title;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int parentPosition) {
        TextView title = (TextView) viewHolder.findViewById(R.id.tv_top_detail_binder_title);
        TextView from = (TextView) viewHolder.findViewById(R.id.tv_top_detail_binder_title_from);
        TextView date = (TextView) viewHolder.findViewById(R.id.tv_top_detail_binder_title_date);
        // With no title bean, the text views are left as they are, so a recycled row keeps the
        // text from its previous item.
        if (titleBean != null) {
            title.setText(titleBean.getTitle());
            from.setText(titleBean.getSource());
            // The creation time is formatted with the pattern yyyy-MM-dd: a four-digit year, then
            // month, then day, joined by hyphens.
            date.setText(titleBean.getCreateTime("yyyy-MM-dd"));
        }
    }
}
