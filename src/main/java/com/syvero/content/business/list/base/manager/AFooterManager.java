/*
 * Footer binder that passes binding, recycling and destruction on to an optional like-area binder
 * set by a subclass. When none is set, those calls do nothing beyond the base class's own destroy.
 */
package com.syvero.content.business.list.base.manager;

import com.syvero.content.business.binder.ASimilarBinder;
import com.syvero.content.business.binder.IBindView;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.IOuterBinderResponder;

public abstract class AFooterManager extends ASimilarBinder {
    /**
     * Null until setLikeManager is called. Each delegating method checks for null first, so a
     * footer without a like area is allowed.
     */
    protected IBindView mFooterLikeManager;

    public AFooterManager(IOutSupplier outSupplier,
                          IOuterBinderResponder outerBinderResponder) {
        super(outSupplier, outerBinderResponder);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (mFooterLikeManager != null) {
            mFooterLikeManager.onBindViewHolder(viewHolder, position, partial);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {
        if (mFooterLikeManager != null) {
            mFooterLikeManager.onRecycleViewHolder(viewHolder);
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the like binder is destroyed if one was set.
        super.onDestroy();
        if (mFooterLikeManager != null) {
            mFooterLikeManager.onDestroy();
        }
    }

    /**
     * 设置点赞管理者，用于内容的点赞
     */
    protected void setLikeManager(IBindView footerLikeManager) {
        mFooterLikeManager = footerLikeManager;
    }

}
