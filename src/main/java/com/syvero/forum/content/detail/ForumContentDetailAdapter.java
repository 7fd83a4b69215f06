/*
 * Extends the content detail adapter with a partial rebind for the title row. When the first
 * payload equals REFRESH_TITLE_BINDER and the holder contains the title text view, only the title
 * text and its hot/essential icon are redrawn from the binder's ContentDetailTitleBean. Any other
 * case, including a holder without that view, falls through to the base full bind.
 */
package com.syvero.forum.content.detail;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.widget.text.span.CenterImageSpan;
import com.syvero.content.business.dependencies.widgets.text.SelectableTextView;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTitleBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailAdapter;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

import java.util.List;

public class ForumContentDetailAdapter extends AContentDetailAdapter {
    /**
     * RecyclerView delivers payloads passed to notifyItemChanged(position, payload) in the
     * payloads list. The check below uses equals, so the payload must be a string equal to this
     * value.
     */
    public static String REFRESH_TITLE_BINDER = "title";

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {

        // Only the first payload is checked. RecyclerView can merge several payloads into one
        // list, so a title token at a later index leads to a full bind through super.
        if (null != payloads && payloads.size() != 0 && payloads.get(0).equals(REFRESH_TITLE_BINDER)) {
            // Precondition: the holder is a ContentViewHolder, otherwise this cast throws
            // ClassCastException.
            SelectableTextView tv = (SelectableTextView) ((ContentViewHolder) holder).findViewById(R.id.content_detail_title);
            if (tv == null) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // detailItemBinders is inherited and indexed by adapter position, so it must stay
                // aligned with the item positions.
                AContentDetailBinder binder = detailItemBinders.get(position);
                IContentDetailItemBean itembData = binder.getItemBean();
                if (itembData instanceof ContentDetailTitleBean) {
                    ContentDetailTitleBean mTitleBean = (ContentDetailTitleBean) itembData;
                    // Both flags treat null, or any value other than 1, as false.
                    boolean isHot = mTitleBean.getIsHot() != null && mTitleBean.getIsHot() == 1;
                    boolean isEssential = mTitleBean.getIsEssential() != null && mTitleBean.getIsEssential() == 1;
                    setHotAndEliteIcon(mTitleBean, tv, isHot, isEssential);
                }

            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void setHotAndEliteIcon(ContentDetailTitleBean mTitleBean, TextView tv, boolean isHot, boolean isEssential) {
        // If the app context or its resources are unavailable, nothing is set and the text view
        // keeps its previous text.
        if (tv != null && mTitleBean != null && AppContextUtils.getAppContext() != null && AppContextUtils.getAppContext().getResources() != null) {
            int imageResource = 0;//如果没有图标 显示只有帖子名
            // Each later check overrides the earlier ones. Hot alone gives the hot icon and
            // essential alone gives the essential icon. With isHot=true and isEssential=true the
            // value ends as icon_content_essential_and_hot.
            if (isHot) {
                imageResource = R.drawable.icon_content_hot;
            }
            if (isEssential) {
                imageResource = R.drawable.icon_content_essential;
            }
            if (isHot && isEssential) {
                imageResource = R.drawable.icon_content_essential_and_hot;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (imageResource != 0) {
                // The single space is a placeholder character. The span over index 0 to 1 draws
                // the icon in its place, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing
                // when text is inserted at its edges.
                ssb.append(" ");
                CenterImageSpan imageSpan = getImageSpan(imageResource);
                ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String title = mTitleBean.getText();
            ssb.append(title);
            tv.setText(ssb);
        }
    }

    private CenterImageSpan getImageSpan(int imageResource) {
        return new CenterImageSpan(AppContextUtils.getAppContext(), imageResource);
    }
}
