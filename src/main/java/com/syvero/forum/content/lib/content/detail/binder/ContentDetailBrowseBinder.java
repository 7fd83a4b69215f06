/*
 * Binds the row that shows a browse count on a content detail page. The constructor keeps the bean
 * only when it is a ContentBrowseItemBean. Binding shows the row with that number, or hides the
 * whole row when there is no such bean or the number is empty.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentBrowseItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

public class ContentDetailBrowseBinder extends AContentDetailBinder {

    /**
     * Null when the bean passed in is some other IContentDetailItemBean, which makes every bind
     * hide the row.
     */
    private ContentBrowseItemBean mContentBrowseItemBean;

    public ContentDetailBrowseBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentBrowseItemBean) {
            mContentBrowseItemBean = (ContentBrowseItemBean) bean;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_browse;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int mergeRowIndex) {
        if (viewHolder != null) {
            RelativeLayout mBrowseRlt = (RelativeLayout) viewHolder.findViewById(R.id.content_new_detail_browse_rlt);
            TextView mBrowseText = (TextView) viewHolder.findViewById(R.id.content_new_detail_browse_txt);

            // The number is shown as the text it came in, with no formatting, so an empty string
            // hides the row the same way null does.
            if (mContentBrowseItemBean != null && !TextUtils.isEmpty(mContentBrowseItemBean.getBrowseNumber())) {
                mBrowseRlt.setVisibility(View.VISIBLE);
                mBrowseText.setText(mContentBrowseItemBean.getBrowseNumber());
            } else {
                mBrowseRlt.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

}
