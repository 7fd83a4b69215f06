/*
 * Declares the view, presenter and model roles for a list of the user's comments. Model results
 * arrive in two styles: loadMore returns an Observable pairing a PhenixMeta with the parsed
 * output, while changeCard reports through a router Resolve callback.
 */
package com.syvero.forum.content.contract;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.bean.MyCommentBeanInput;
import com.syvero.forum.content.bean.MyCommentBeanOutput;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface MyCommentContract  {
    interface View extends IBaseExtraView<Presenter> {
        void showNoData();

        void isHasMoreData(int all);

        void onLoadMoreSuccess(MyCommentBeanOutput myTopicBeanOutput);

        void onLoadMoreError(String errorMsg);
    }

    /**
     * Unlike the other contracts here, this Presenter extends no base interface, so it inherits
     * nothing from IBasePresenter.
     */
    interface Presenter {
        void onRichDetailOpenClick(Activity activity, String newContentId, String newRssId, String feedId);

        /**
         * Results are delivered through the ModelListener argument instead of a return value.
         */
        void getFeedInfos(List<MyCommentBean> data, final ModelListener<List<MyCommentBean>> listener);

        void loadMore(String contentId, String rssId);

        void openCardListPanel(final Activity context, android.view.View anchorView, CardListPanelParamBean bean, Resolve<CardListPanelBackBean> resolve, Reject reject);

        void showAvatar(String mFeedId, String name, ImageView ivHead, ToonDisplayImageConfig toonDisplayImageConfig);
    }

    interface Model {
        /**
         * Callback-based, unlike loadMore below, which returns an Observable.
         */
        void changeCard(Map<String, Object> params, final Resolve callback);

        /**
         * The Pair's first element is a PhenixMeta and its second the parsed MyCommentBeanOutput,
         * which lets a subscriber check the first before using the second.
         */
        Observable<Pair<PhenixMeta, MyCommentBeanOutput>> loadMore(MyCommentBeanInput myCommentBeanInput);
    }
}
