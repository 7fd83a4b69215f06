/*
 * Drives a topline content detail page on top of the default detail presenter. It requests the
 * detail first and, once that succeeds, asks the topline model for related news. Those news rows
 * go after the detail items, and then the comment list is requested. Lazy getters create the
 * model, the binder factories and the comment presenter on first use. getDetailModel also stores
 * the model in mToplineModel, which the related-news step needs. Fast downward scrolls near the
 * end of the list trigger comment preloading.
 */
package com.syvero.content.topline.detail.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentCommentPresenter;
import com.syvero.content.business.comment.IContentCommentResult;
import com.syvero.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.IContentDetailModel;
import com.syvero.content.business.detail.IContentDetailView;
import com.syvero.content.business.detail.impl.DefaultContentDetailBinderFactory;
import com.syvero.content.business.detail.impl.DefaultContentDetailPresenter;
import com.syvero.content.business.log.Log;
import com.syvero.content.topline.comment.impl.TopLineCommentFactory;
import com.syvero.content.topline.comment.impl.TopLineCommentPresenter;
import com.syvero.content.topline.detail.ToplineDetailContract;
import com.syvero.content.topline.detail.bean.TopLineNewsBean;
import com.syvero.content.topline.detail.bean.TopLineNewsTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容详情页论点
 */
public class TopLineDetailPresenter extends DefaultContentDetailPresenter implements ToplineDetailContract.Presenter {

    /**
     * Set only inside getDetailModel; while it is still null, onRequestDetailSuccess skips the
     * related-news request.
     */
    private ToplineDetailContract.Model mToplineModel;
    /**
     * Binders for the latest related-news batch; cleared and refilled on each successful response.
     */
    private final List<BaseBinder> mNewsBinder = new ArrayList<>(1);

    public TopLineDetailPresenter(IContentDetailView detailView, String fileUrl, String contentId) {
        super(detailView, fileUrl, contentId);
    }

    @Override
    public void requestDelete() {

    }

    @Override
    public void requestDetail() {
        //重置刷新状态
        resetStatus();
        // Without a content id no request is made, and resetStatus has already run.
        if (TextUtils.isEmpty(contentId)) {
            Log.logE("essential params is null");
            return;
        }
        //检查初始化构建时的参数
        if (getDetailModel() == null ) {
            Log.logE("essential instance is null");
            return;
        }
        //发起内容详情请求
        if (getDetailModel() != null) {
            // Cleared before each request; onRequestRelatedNewsSuccess inserts news rows only
            // while this flag is true.
            detailResponseOk = false;
            // getDetailModel builds the model on its first call in the check above, so at this
            // point it is never null.
            getDetailModel().requestDetail();
        }

    }

    @Override
    public void onRequestDetailSuccess(List<IContentDetailItem> itemList, boolean hasMore) {
        // detailView is nulled in onDestroy, so late callbacks after destruction do nothing.
        if (detailView != null) {
            super.onRequestDetailSuccess(itemList, hasMore);

            // Related news is requested only after the detail has loaded successfully.
            if (null != mToplineModel ) {
                mToplineModel.requestRelatedNews();
            }
        }
    }

    @Override
    public void onRequestRelatedNewsError() {
        if (detailView != null) {
            // Comments are still loaded when related news fails, so the page does not stop after
            // the detail.
            requestList();
        }
    }

    @Override
    public void onRequestRelatedNewsSuccess(List<IContentDetailItem> items) {
        if (detailView == null || items == null) {
            return;
        }

        // With 10 detail items and 3 news beans, the title bean makes 4 items, index is 10 and
        // groupIndex is 4 + 10 - 1 = 13, the position of the last news row.
        if (items.size() > 0) {
            // This adds to the caller's list, which is later appended to contentDetailItems.
            items.add(0, new TopLineNewsTitleBean(9));
            mNewsBinder.clear();
            int index = contentDetailItems.size();
            //新闻组的索引
            int groupIndex = items.size() + index - 1;
            DefaultContentDetailBinderFactory detailBinderFactory = getDetailBinderFactory();
            for (IContentDetailItem item : items) {
                BaseBinder binder = detailBinderFactory.createBinder(item);
                if (item instanceof TopLineNewsBean) {
                    ((TopLineNewsBean) item).groupIndex = groupIndex;
                }
                mNewsBinder.add(binder);
            }
            // If the flag is false, binders are built but nothing is inserted; requestList below
            // still runs.
            if (detailResponseOk) {
                detailView.insertDetailToView(mNewsBinder, index);
                contentDetailItems.addAll(items);
            }
        }
        requestList();
    }

    @Override
    protected IContentDetailModel getDetailModel() {
        // Created once per presenter; the same instance serves as both the generic detail model
        // and the topline model.
        if (detailModel == null) {
            mToplineModel = new TopLineDetailModel(contentId, fileUrl, this);
            detailModel = mToplineModel;
        }
           return detailModel;
    }

    @Override
    protected DefaultContentDetailBinderFactory getDetailBinderFactory() {
        if (detailBinderFactory == null) {
            detailBinderFactory = new TopLineDetailBinderFactory();
        }
        return detailBinderFactory;
    }

    @Override
    public IContentCommentPresenter getCommentPresenter() {
        if (commentPresenter == null) {
            commentPresenter = new TopLineCommentPresenter(this, contentId,0);
        }
        return commentPresenter;
    }

    @Override
    protected DefaultContentCommentBinderFactory getCommentBinderFactory() {
        if (commentBinderFactory == null) {
            commentBinderFactory = new TopLineCommentFactory();
        }
        return commentBinderFactory;
    }

    /**
     * 刷新评论item
     */
    protected void notifyCommentItemChange(IContentCommentResult result) {
        // getCommentPresenter creates the presenter when missing, so this check always passes.
        if (getCommentPresenter() != null) {
            getCommentPresenter().notifyItemChange(result);
        }
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {
        super.onScroll(recyclerView, dx, dy);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            if (layoutManager != null) {
                // Only downward scrolls of more than 10 pixels in one event count.
                boolean isScrollDown = (dy > 10);
                if (isScrollDown && detailView != null && detailView.isHasMore()) {
                    int lastItemPosition = layoutManager.getItemCount() - 1;
                    int lastCompletePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // With 50 items the last index is 49; a last fully visible position of 45
                    // gives 4 < 5 and starts preloading, while 44 gives 5 and does not.
                    boolean ifStartLoading = (lastItemPosition - lastCompletePos < 5);
                    // Reads the field rather than getCommentPresenter, so a preload happens only
                    // if the comment presenter already exists.
                    if (ifStartLoading && commentPresenter != null) {
                        commentPresenter.onCommentPreload();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Nulled before the base teardown so any callback that arrives afterwards sees no view and
        // returns early.
        detailView = null;
        super.onDestroy();
    }

}
