/*
 * Writes a title item's text into the holder's title TextView; a null bean leaves the view
 * unchanged.
 */
package com.syvero.content.business.detail.binder;

import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.bean.item.ContentDetailTitle;
import com.syvero.content.business.holder.ContentViewHolder;

public class ContentDetailTitleBinder extends BaseBinder<ContentDetailTitle> {

    /**
     * Same bean as the base, kept with its concrete type for getTitle.
     */
    protected ContentDetailTitle titleBean;

    public ContentDetailTitleBinder(ContentDetailTitle bean) {
        super(bean);
        this.titleBean = bean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        TextView textView = (TextView) holder.findViewById(R.id.tv_content_detail_binder_title);
        if(titleBean != null){
            // The title is set as given, with no empty check and no change to visibility.
            textView.setText(titleBean.getTitle());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_title;
    }

}
