/*
 * Binds the like and comment tab bar of the detail page. On each bind it finds the tab view and
 * forwards its comment and like check callbacks to clickCommentTab and clickLikeTab from the base
 * binder. When the bean carries a tab status, it writes both labels with their counts and selects
 * the stored tab. The label prefixes are read from string resources through the application
 * context when the binder is constructed.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.view.View;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTabBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailTabStatus;
import com.syvero.forum.content.lib.content.detail.view.ContentDetailLikeCommentTabView;

/**
 * 点赞与评论标签View绑定类
 */

public class ContentDetailTabBinder extends AContentDetailBinder {


    /**
     * Non-null only when the constructor received a ContentDetailTabBean.
     */
    private ContentDetailTabBean mContentDetailTabBean;

    /**
     * Resolved at construction, so the application context must already be available whenever a
     * binder is created.
     */
    private final String TV_COMMENT = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_comment);
    private final String TV_LIKE = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_like);

    public ContentDetailTabBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailTabBean) {
            mContentDetailTabBean = (ContentDetailTabBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            View view = viewHolder.findViewById(R.id.content_detail_tab_view);
            // The instanceof check also rejects a null lookup result.
            if (view instanceof ContentDetailLikeCommentTabView) {
                ContentDetailLikeCommentTabView tabGroup = (ContentDetailLikeCommentTabView) view;
                // Registered on every bind, so the view forwards tab checks to whichever binder
                // last bound it.
                tabGroup.setTabViewCheckedChanged(new ContentDetailLikeCommentTabView.ITabViewCheckedChanged() {
                    @Override
                    public void checkCommentTab() {
                        clickCommentTab();
                    }

                    @Override
                    public void checkLikeTab() {
                        clickLikeTab();
                    }
                });
                // Without a tab status, the labels and the selection are left as they were.
                if (mContentDetailTabBean != null && mContentDetailTabBean.getTabStatus() != null) {
                    ContentDetailTabStatus selected = mContentDetailTabBean.getTabStatus();
                    // The count is appended directly with no separator; a prefix "Comment" with a
                    // count of 12 yields "Comment12".
                    tabGroup.setCommentTxt(TV_COMMENT + mContentDetailTabBean.getCommentCount());
                    tabGroup.setLikeTxt(TV_LIKE + mContentDetailTabBean.getLikeCount());
                    tabGroup.check(selected);
                }

            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_tab;
    }


}
