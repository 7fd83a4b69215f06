/*
 * Binds the header row that introduces the recommendations on a detail page. It has no item data
 * to show and only rescales the header text once.
 */
package com.syvero.forum.content.detail.binder;

import android.util.TypedValue;
import android.widget.TextView;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.utils.FontConvertUtil;

/**
 * Recommend word to tell you some txt data;
 */

public class ForumContentDetailRecommendTabBinder extends AContentDetailBinder {

    public ForumContentDetailRecommendTabBinder(IContentDetailItemBean contentDetailItemBean) {
        super(contentDetailItemBean);

    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offset) {
        if(holder != null){
            TextView tabView = holder.getTextView(R.id.detail_recommend_tab);
            // The tag is set after scaling, so each TextView is scaled once; a recycled view keeps
            // both its tag and its adjusted size.
            if(tabView != null && tabView.getTag(R.id.font_size_tag) == null){
                setFontSize(tabView);
                tabView.setTag(R.id.font_size_tag,1);
            }
        }

    }

    private void setFontSize(TextView tabView) {
        if(tabView != null){
            float deltaSize = FontConvertUtil.getRealFloatValue("DX2",tabView.getTextSize());
            // The pixel size is converted through FontConvertUtil and back to dp before being set
            // with the dip unit.
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(deltaSize));
        }
    }

    /**
     * Nothing is held per row, so recycling needs no cleanup.
     */
    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_item_recommend_tab;
    }
}
