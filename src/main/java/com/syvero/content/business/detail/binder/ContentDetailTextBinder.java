/*
 * Puts an item's text into a single TextView, showing the view when the text is non-empty and
 * hiding it otherwise.
 */
package com.syvero.content.business.detail.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.bean.item.ContentDetailText;
import com.syvero.content.business.holder.ContentViewHolder;

public class ContentDetailTextBinder extends BaseBinder<ContentDetailText> {

    /**
     * Same bean as the base, kept with its concrete type for getText.
     */
    protected ContentDetailText textBean;

    public ContentDetailTextBinder(ContentDetailText bean) {
        super(bean);
        this.textBean = bean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        TextView contentView = (TextView) holder.findViewById(R.id.tv_content_detail_binder_text);
        // A null bean leaves both the text and the visibility as an earlier bind set them.
        if(textBean != null){
            //设置文本内容，为空时隐藏
            if(!TextUtils.isEmpty(textBean.getText())){
                contentView.setText(textBean.getText());
                // Visibility is set back to VISIBLE because an earlier bind with empty text may
                // have hidden this view.
                contentView.setVisibility(View.VISIBLE);
            }else{
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_text;
    }

}
