/*
 * Base for the footer like area. It holds a presenter that performs like and unlike actions and
 * destroys it together with this binder. Recycling a view holder does nothing here.
 */
package com.syvero.content.business.list.base.manager.footerlike;

import com.syvero.content.business.binder.ASimilarBinder;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.IOuterBinderResponder;

/**
 * 尾部点赞框，点赞动作展示在此区域
 */

public abstract class AFooterLikeManager extends ASimilarBinder {

    /**
     * Set by subclasses through setLikePresenter and may stay null, which onDestroy tolerates.
     */
    protected IFooterLikePresenter mFooterLikePresenter;

    public AFooterLikeManager(IOutSupplier outSupplier,
                              IOuterBinderResponder outerBinderResponder) {
        super(outSupplier, outerBinderResponder);
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFooterLikePresenter != null) {
            mFooterLikePresenter.onDestroy();
        }
    }

    /**
     * 设置presenter
     */
    protected void setLikePresenter(IFooterLikePresenter likePresenter) {
        mFooterLikePresenter = likePresenter;
    }
}
