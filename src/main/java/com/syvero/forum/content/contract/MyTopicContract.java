/*
 * Declares the view, presenter and model roles for a list of topics that can be liked, shared,
 * refreshed and paged. Several presenter calls carry a list position that comes back in the
 * matching view callback: doLikeAndCancel pairs with onDoLikeAndCancelFeedBack, and
 * refreshTopicStatus pairs with onRefreshTopicStatusCallback. This lets each result be matched to
 * its row. The model mixes methods that return nothing, a generic Observable-based loadMore and a
 * callback-based changeCard.
 */
package com.syvero.forum.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.MyTopicBeanInput;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface MyTopicContract {

    interface View extends IBaseExtraView<Presenter> {
        /**
         * Interface fields are implicitly public static final, so these keys can be read as
         * MyTopicContract.View constants by implementers and other classes alike.
         */
        public static final String KEY_TOPIC_TYPE = "topicType";
        public static final String KEY_TOPIC_FEED = "feedId";
        public static final String KEY_TOPIC_GROUP_FEEDID = "groupFeedId";

        /**
         * A compile-time constant boolean is inlined into every class that reads it, so changing
         * it requires recompiling those classes.
         */
        public static final boolean TOPIC_REFINE_NAMED = false;
        public static final String KEY_TOPIC_REFINE_NAMED = "named";

        /**
         * These are constant ints too, so they are inlined into callers at compile time. The
         * declared codes are 0 and 2.
         */
        public static final int TOPIC = 0;
        public static final int TOPIC_REFINE = 2;

        public int getTopicType();

        void showNoData();

        void isHasMoreData(int all);

        /**
         * The position passed to Presenter.doLikeAndCancel is returned here along with the
         * PraiseBean, which ties the result to a row.
         */
        void onDoLikeAndCancelFeedBack(int position, PraiseBean o);

        void onLoadMoreSuccess(MyTopicBeanOutput myTopicBeanOutput);

        void onLoadMoreError(String errorMsg);

        void delItem(TrendsHomePageListItem item);

        void updateItem(TrendsHomePageListItem item);

        void updateList(List<TrendsHomePageListItem> groupList);

        void updateLikeComment(List<TrendsHomePageListItem> groupList);

        void updateLikeItem(TrendsHomePageListItem item);

        /**
         * Receives the position that was given to Presenter.refreshTopicStatus.
         */
        void onRefreshTopicStatusCallback(GetLikeCommentNumOutPut getLikeCommentNumOutPut, int position);
    }
    /**
     * Extends IBasePresenter, unlike the presenter in MyCommentContract.
     */
    interface Presenter extends IBasePresenter {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void doLikeAndCancel(String contentId, TrendsHomePageListItem item, String rssId, String feedId, int type, int position);

        void getFeedInfos(List<ToonTrends> data, final ModelListener<List<TrendsHomePageListItem>> listener);

        void onRichDetailOpenClick(Activity activity, String newContentId, String newRssId, String feedId);

        void forumViewer(String feedId);

        /**
         * Compared with MyCommentContract's loadMore, this version takes a fixedTopicId in
         * addition to the content and rss ids.
         */
        void loadMore(String fixedTopicId, String contentId, String rssId);

        void openCardListPanel(final Activity context, android.view.View anchorView, CardListPanelParamBean dataBean, Resolve<CardListPanelBackBean> resolve, Reject reject);

        void shareSelect(TrendsHomePageListItem items, String title, String url, String desc, String iconArr, String feedId);

        void topicViewer(String feedId);

        void refreshTopicStatus(String rssId, List<String> contentIds, int position);

        void showAvatar(String mFeedId, String name, ImageView ivHead, ToonDisplayImageConfig toonDisplayImageConfig);

    }

    /**
     * topicViewer and forumViewer take a raw params map and return nothing to the caller. loadMore
     * accepts any subtype of MyTopicBeanInput and returns an Observable of a PhenixMeta paired
     * with the output.
     */
    interface Model {
        void topicViewer(Map<String, Object> params);

        void forumViewer(Map<String, Object> params);

        <E extends MyTopicBeanInput> Observable<Pair<PhenixMeta, MyTopicBeanOutput>> loadMore(E myTopicBeanInput);

        void changeCard(Map<String, Object> params, final Resolve callback);
    }
}
