/*
 * Presenter behind the topic list that drives a MyTopicContract.View. It pages topics through the
 * model, builds list items, and answers like, share and detail-screen results. New pages go
 * through a chain of calls: getFeedInfos fetches feeds, queryFeedsLevel attaches card levels, and
 * getForumInfoByIds fills in forum names, appends the items to mDataList and only then calls the
 * listener. mDataList is the shared state: likes, shares, deletions and detail results only touch
 * items still held in it. Each Rx call runs on the io scheduler and reports on the main thread,
 * and each subscription goes into compositeSubscription so onDestroyPresenter can cancel it.
 */
package com.syvero.forum.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.bean.CardLevelBean;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.content.bean.MyTopicBeanInput;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.forum.content.bean.MyTopicRefineBeanInput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.model.GroupForumModel;
import com.syvero.forum.content.contract.MyTopicContract;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.model.LikeShareModel;
import com.syvero.forum.content.model.MyTopicModel;
import com.syvero.forum.content.model.MyTopicRefineModel;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumShareModuleRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.content.utils.SharePanelBuilder;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyTopicPresenter implements MyTopicContract.Presenter {

    private MyTopicContract.View view;
    /**
     * Set by the constructor from the view's topic type, and stays null for any type other than 0
     * or 2.
     */
    private MyTopicContract.Model model;
    /**
     * Holds every request started here; once onDestroyPresenter unsubscribes it, RxJava 1
     * unsubscribes any later addition at once.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Replaced as a whole by each card-level response in queryFeedsLevel.
     */
    private List<CardLevelBean> cardLevelBean = new ArrayList<>();
    /**
     * Last hasMore flag from a loadMore response, passed straight on to the view.
     */
    private int hasMore;
    /**
     * Matches the -1 that List.indexOf returns for a missing element, and also serves as the "not
     * found" start value in syncDetailResult.
     */
    private static final int ELEMENT_NOT_IN_LIST = -1;
    /**
     * Set once a share request is tracked, so that onActivityResult forwards the next result to
     * the share router exactly once and then clears it.
     */
    private boolean isOnClickShare = false;
    /**
     * Items become visible to the other methods only after getForumInfoByIds appends them;
     * deleteContent and syncDetailResult remove from it.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    /**
     * Opens the share panel once SharePanelBuilder reports share info.
     */
    private final ForumShareModuleRouter mShareModuleRouter = new ForumShareModuleRouter();

    public MyTopicPresenter(MyTopicContract.View view) {
        this.view = view;
        // Topic type 0 uses MyTopicModel and type 2 uses MyTopicRefineModel; loadMore and
        // syncDetailResult branch on the same type values.
        if (view.getTopicType() == 0) {
            model = MyTopicModel.getInstance();
        } else if (view.getTopicType() == 2) {
            model = MyTopicRefineModel.getInstance();
        }
        compositeSubscription = new CompositeSubscription();
    }


    @Override
    public void forumViewer(String groupId) {
        // One-entry parameter map; the model call returns nothing, so nothing is added to
        // compositeSubscription.
        Map<String, Object> params = new HashMap<>(4);
        params.put("groupId", groupId);
        model.forumViewer(params);
    }

    @Override
    public void topicViewer(String contentId) {
        // Same shape as forumViewer, keyed by contentId instead of groupId.
        Map<String, Object> params = new HashMap<>(4);
        params.put("contentId", contentId);
        model.topicViewer(params);
    }

    @Override
    public void shareSelect(final TrendsHomePageListItem itemBean, final String visitFeedId, final String rssId,
                            final String contentId, final String groupId, final String groupName) {
        // Only one share request may run across the whole list, so the method quits when there is
        // no Activity or any item already has its share flag set.
        Context context = view != null ? view.getContext() : null;
        final Activity activity = CommonUtil.getActivity(context);
        if (activity == null || onShareRequesting()) {
            return;
        }

        ToonTrends item = null;
        if (itemBean != null) {
            item = itemBean.getTrends();
        }

        if (item == null) {
            return;
        }
        // Setting the flag before the request is what makes onShareRequesting refuse a second tap
        // while this one is pending.
        item.setShareRequesting(true);

        final ToonTrends toonTrends = item;
        Subscription sub = SharePanelBuilder.getInstance()
                .share(rssId, visitFeedId, contentId, new SharePanelBuilder.ForumShareListener() {

                    @Override
                    public void onShareState(int shareState, String message, ShareContentItem shareInfo) {
                        // The callback can arrive after the item was removed from the list; it is
                        // then ignored and the flag stays set, but the removed item is no longer
                        // scanned by onShareRequesting.
                        if (view == null || mDataList == null || !mDataList.contains(itemBean)) {
                            return;
                        }
                        // State 0 opens the share panel with the returned info, state 1 only shows
                        // the message, and state 2 shows the message and removes the content from
                        // the list.
                        switch (shareState) {
                            case 0:
                                handleShareInfo(shareInfo, rssId, visitFeedId, contentId, groupId, groupName);
                                break;
                            case 1:
                                ToastUtil.showVerboseToast(message);
                                break;
                            case 2:
                                ToastUtil.showVerboseToast(message);
                                deleteContent(contentId);
                                break;
                            default:
                                break;
                        }
                        // The flag is cleared for every state, including unknown ones, so a later
                        // share is allowed again.
                        toonTrends.setShareRequesting(false);
                    }
                });

        // Returning here leaves isOnClickShare false, so onActivityResult will not forward a share
        // result for an untracked request.
        if (compositeSubscription == null || sub == null) {
            return;
        }
        compositeSubscription.add(sub);
        isOnClickShare = true;
    }

    @Override
    public void openCardListPanel(Activity activity, View view, CardListPanelParamBean cardListPanelParamBean, Resolve<CardListPanelBackBean> resolve, Reject reject) {

    }

    /**
     * 监听加载更多
     */
    @Override
    public void loadMore(String homeFeedId, String forumId, String topicId) {
        // Every topic type sends homeFeedId and topicId, and type 2 switches to
        // MyTopicRefineBeanInput, which also carries forumId.
        MyTopicBeanInput myTopicBeanInput = new MyTopicBeanInput(homeFeedId, topicId);
        if (view.getTopicType() == 0) {
            myTopicBeanInput = new MyTopicBeanInput(homeFeedId, topicId);
        } else if (view.getTopicType() == 2) {
            myTopicBeanInput = new MyTopicRefineBeanInput(homeFeedId, forumId, topicId);
        }
        Subscription subscription = model.loadMore(myTopicBeanInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<PhenixMeta, MyTopicBeanOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.dismissLoadingDialog();
                            // Only RxError messages reach onLoadMoreError; any other error just
                            // dismisses the loading dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                view.onLoadMoreError(rxError.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, MyTopicBeanOutput> metaBeanListPair) {
                        if (view != null) {
                            // A null pair means no data; otherwise the view gets the output first
                            // and then the hasMore flag read from it.
                            if (metaBeanListPair != null) {
                                MyTopicBeanOutput output = metaBeanListPair.second;
                                view.onLoadMoreSuccess(output);
                                hasMore = output.getHasMore();
                                view.isHasMoreData(hasMore);
                            } else {
                                view.showNoData();
                            }
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void doLikeAndCancel(final String homeFeedId, final TrendsHomePageListItem itemBean, final String groupId, final String groupName,
                                final int showLikeState, final int showLikeCount) {
        // Likes need a live view with a Context; without it nothing changes.
        if (null == view || view.getContext() == null) {
            return;
        }


        ToonTrends toonTrends = null;

        if (itemBean != null) {
            toonTrends = itemBean.getTrends();
        }
        String contentId = null;
        int realLikeState = 0;
        int realLikeCount = 0;
        if (toonTrends != null) {
            contentId = toonTrends.getContentId();
            // A null like status or count counts as 0, the fallback passed to CommonUtil.nonNull;
            // these are the values shown before the tap.
            realLikeState = CommonUtil.nonNull(toonTrends.getLikeStatus(), 0);
            realLikeCount = CommonUtil.nonNull(toonTrends.getLikeCount(), 0);
        }

        // Both a content id and a feed id are needed for the request.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(homeFeedId)) {
            return;
        }

        // The requested state shows up at once, marked as requesting. A false return means the
        // item is not in mDataList or has no trends, and then neither the tracking event nor the
        // request is sent.
        boolean changed = changeItemLikeState(itemBean, showLikeState, showLikeCount, true);
        if (!changed) {
            return;
        }

        // The tracking event records the like status from before the tap.
        BuriedPointUtil.groupLike(groupId, groupName, contentId, String.valueOf(realLikeState));

        // The request carries the content id, a one-element feed list holding homeFeedId, and
        // groupId as the group feed id.
        PraiseInput input = new PraiseInput();
        List<String> feedIds = new ArrayList<>();
        input.setContentId(contentId);
        feedIds.add(homeFeedId);
        input.setFeedId(feedIds);
        input.setGroupFeedId(groupId);


        // Snapshots of the pre-tap state for rollback. Example: an item at status 0 and count 5 is
        // tapped, and the caller passes 1 and 6; the list shows 1 and 6 at once, and a failed
        // request restores 0 and 5 with requesting false.
        final String likedContentId = contentId;
        final int snapshotLikeState = realLikeState;
        final int snapshotLikeCount = realLikeCount;
        final ToonTrends trendsSnapshot = toonTrends;
        // The model is cast to MyTopicModel and given the pre-tap status along with the input.
        Subscription subscription = ((MyTopicModel) model).doLikeAndCancel(input, realLikeState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PraiseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // handleError may remove the item when the content no longer exists;
                            // the rollback that follows then finds the item missing from mDataList
                            // and does nothing.
                            handleError(e, likedContentId);
                            // 执行回滚
                            changeItemLikeState(itemBean, snapshotLikeState, snapshotLikeCount, false);
                        }
                    }

                    @Override
                    public void onNext(PraiseBean praiseBean) {
                        if (view == null || mDataList == null || !mDataList.contains(itemBean)) {
                            return;
                        }

                        // The optimistic state is kept only if the server returns the same status
                        // the user asked for; a null or different answer restores the snapshot.
                        if (praiseBean == null || showLikeState != praiseBean.getLikeStatus()) {
                            // 执行回滚
                            changeItemLikeState(itemBean, snapshotLikeState, snapshotLikeCount, false);
                        } else {
                            // On success the shown status and count stay, and only the requesting
                            // flag is cleared, without a further view update.
                            trendsSnapshot.setLikeRequesting(false);
                        }
                    }
                });

        if (compositeSubscription != null && subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    private void handleError(Throwable e, String contentId) {
        // Turns the throwable into a forum error result; a null result ends here with no toast.
        ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(e);
        if (view == null || result == null) {
            return;
        }

        // 当前动态删除，刷新页面
        if (result.notExists()) {
            // Content reported as missing is dropped from the list before the message is shown.
            deleteContent(contentId);
        }

        // toast错误信息
        ToastUtil.showVerboseToast(result.getErrorMsg());
    }


    /**
     * 找到对应数据位置，删除列表数据并刷新页面
     */
    private void deleteContent(String contentId) {
        if (view == null || mDataList == null || TextUtils.isEmpty(contentId)) {
            return;
        }

        // Only the first item with a matching content id is removed; null items and items without
        // trends are skipped, and no match means no change.
        TrendsHomePageListItem deleteItem = null;
        for (int i = 0; i < mDataList.size(); i++) {
            TrendsHomePageListItem listItem = mDataList.get(i);
            if (listItem != null) {
                ToonTrends itemTrends = listItem.getTrends();
                String tempContentId = itemTrends != null ? itemTrends.getContentId() : null;
                if (contentId.equals(tempContentId)) {
                    deleteItem = listItem;
                    break;
                }
            }
        }

        if (deleteItem != null) {
            mDataList.remove(deleteItem);
            view.delItem(deleteItem);
        }
    }


    /**
     * 更新列表项的点赞状态，列表中不存在该项时返回false
     */
    private boolean changeItemLikeState(TrendsHomePageListItem itemBean, int likeState, int likeCount, boolean isRequesting) {
        // isRequesting is true for the optimistic step and false for a rollback. The item is found
        // with indexOf, so equals decides a match, and the view is told about each change.
        boolean changed = false;
        if (view == null || mDataList == null || itemBean == null) {
            return changed;
        }
        ToonTrends toonTrends = itemBean.getTrends();
        if (mDataList.indexOf(itemBean) > ELEMENT_NOT_IN_LIST && toonTrends != null) {
            changed = true;
            toonTrends.setLikeRequesting(isRequesting);
            toonTrends.setLikeStatus(likeState);
            toonTrends.setLikeCount(likeCount);
            view.updateLikeItem(itemBean);
        }

        return changed;
    }


    private boolean onShareRequesting() {
        // A null list counts as busy, which blocks every share; otherwise the result is true as
        // soon as any item's trends report a pending share.
        if (mDataList == null) {
            return true;
        }
        boolean onShare = false;
        for (TrendsHomePageListItem item : mDataList) {
            ToonTrends itemTrends = null;
            if (item != null) {
                itemTrends = item.getTrends();
            }
            if (itemTrends != null && itemTrends.onShareRequesting()) {
                onShare = true;
                break;
            }
        }
        return onShare;
    }

    private void handleShareInfo(ShareContentItem shareInfo, String rssFeedId, String visitFeedId,
                                 String topicId, String forumId, String forumName) {
        Context context = null;
        if (view != null) {
            context = view.getContext();
        }
        Activity activity = null;
        if (context != null) {
            activity = CommonUtil.getActivity(context);
        }
        if (shareInfo == null || activity == null) {
            return;
        }
        // shareSelect passes its contentId in as topicId and its groupId as forumId; nothing
        // happens without share info or an Activity.
        ShareBean shareBean = SharePanelBuilder.getInstance().getShareBeanContent(activity, shareInfo, rssFeedId, visitFeedId, topicId, forumId, forumName);
        if (mShareModuleRouter != null) {
            mShareModuleRouter.openSharePanel(activity, shareBean);
        }
    }

    /**
     * 根据点赞评论数据更新列表中对应话题的状态
     */
    private void updatePraiseAndComment(PraiseBean bean) {
        if (bean == null) {
            return;
        }

        String contentId = bean.getContentId();

        // The list is checked for null and empty before it is scanned.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }

        // Matching indexes are collected first and written in a second pass, so every duplicate of
        // the same content gets the counts; for example, matches at 1 and 4 both take the new
        // like, comment and update-time values.
        List<Integer> indexList = new ArrayList<>();

        int index = 0;
        for (TrendsHomePageListItem item : mDataList) {
            if (contentId.equals(item.getTrends().getContentId())) {
                indexList.add(index);
            }
            index++;
        }

        if (indexList.size() > 0) {
            for (Integer i : indexList) {
                TrendsHomePageListItem item = mDataList.get(i);
                ToonTrends trend = item.getTrends();
                if (trend != null) {
                    trend.setLikeCount(bean.getLikeCount());
                    trend.setLikeStatus(bean.getLikeStatus());
                    trend.setCommentCount(bean.getCommentCount());
                    trend.setLastUpdateTime(bean.getLastUpdateTime());
                    item.setTrends(trend);
                    mDataList.set(i, item);
                }
            }
        }
        // The view receives the whole list rather than the changed items.
        if (view != null) {
            view.updateLikeComment(mDataList);
        }
    }

    @Override
    public void onRichDetailOpenClick(Activity context, String trendsId, String myFeedId, String feedId) {
        // Of the arguments, only trendsId and feedId are used; media index -1 and tab 0 go into
        // the detail request.
        ContentDetailAssistBean info = new ContentDetailAssistBean();
        info.setTrendsId(trendsId);
        info.setFeedId(feedId);
        info.setMediaIndex(-1);
        info.setScrollToTab(0);
        openRichDetailActivity(info);
    }

    @Override
    public void getFeedInfos(List<ToonTrends> list, ModelListener<List<TrendsHomePageListItem>> listener) {
        // First step of page building. feedIds and groupFeedId are filled in list order, with
        // duplicates kept, from each trend's source and forum id.
        List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        List<String> feedIds = new ArrayList<>();
        List<String> groupFeedId = new ArrayList<>();
        for (ToonTrends item : list) {
            feedIds.add(item.getFrom());
            groupFeedId.add(item.getInfosObject().getForumId());
        }
        ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
        // Each feed query subscribes a new Subscriber, and feedsItems is filled only inside
        // onNext.
        Subscription sub = feedModuleRouter.obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure at any step of the chain dismisses the loading dialog where
                        // that step does so, and reports code 0 with the error message.
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        // Feeds are keyed by id so that each trend can find its source feed
                        // whatever order the response comes in.
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>(32);
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }

                        for (ToonTrends item : list) {
                            TrendsHomePageListItem bean = new TrendsHomePageListItem();
                            TNPFeed feed = feedHashMap.get(item.getFrom());
                            // A feed missing from the response is replaced by a placeholder that
                            // holds only the id, so each trend still yields exactly one item in
                            // the same order; queryFeedsLevel depends on that when it pairs by
                            // index.
                            if (feed == null) {
                                feed = new TNPFeed();
                                feed.setFeedId(item.getFrom());
                            }
                            bean.setFeed(feed);
                            bean.setTrends(item);
                            feedsItems.add(bean);
                        }
                        queryFeedsLevel(feedsItems, groupFeedId, listener);
                    }

                });
        compositeSubscription.add(sub);
    }

    public void queryFeedsLevel(List<TrendsHomePageListItem> feedsItems, List<String> groupFeedIds,
                                ModelListener<List<TrendsHomePageListItem>> listener) {
        // An empty page returns here without calling the listener, so the caller gets neither
        // onSuccess nor onFail.
        if (feedsItems == null || feedsItems.size() <= 0) {
            return;
        }

        // Feed ids are joined with commas and no trailing separator; ids a, b and c become
        // "a,b,c".
        StringBuilder stringBuilder = new StringBuilder();
        int size = feedsItems.size();
        int lastIndex = size - 1;
        for (int i = 0; i < size; i++) {
            stringBuilder.append(feedsItems.get(i).getFeed().getFeedId());
            if (i != lastIndex) {
                stringBuilder.append(",");
            }
        }

        String feedIdString = stringBuilder.toString();
        CardModuleRouter cardModuleRouter = new CardModuleRouter();
        Subscription sub = cardModuleRouter.getMultipleCardLevel(feedIdString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        // An empty result leaves this page without levels.
                        cardLevelBean = new ArrayList<>();
                        if (!TextUtils.isEmpty(result)) {
                            cardLevelBean = JsonConversionUtil.fromJsonList(result, CardLevelBean.class);
                        }

                        for (int i = 0; i < feedsItems.size() && i < cardLevelBean.size(); i++) {
                            // Index i of feedsItems is paired with index i of cardLevelBean; items
                            // beyond the end of the level list keep no level.
                            feedsItems.get(i).setFeedLevel(cardLevelBean.get(i).getLevel());
                        }

                        // Levels are set in place on the same items, which then go on to the
                        // forum-name step.
                        getForumInfoByIds(feedsItems, groupFeedIds, listener);
                    }
                });
        compositeSubscription.add(sub);
    }


    @Override
    public void refreshTopicStatus(String rssFeedId, List<String> feedIds, int position) {

        // One request carries rssFeedId and the id list; only the first result is used.
        GetLikeCommentNumInput getLikeCommentNumInput = new GetLikeCommentNumInput();
        getLikeCommentNumInput.setFeedId(rssFeedId);
        getLikeCommentNumInput.setIdList(feedIds);

        LikeShareModel likeShareModel = new LikeShareModel();
        Subscription topicStatus = likeShareModel.getLikeCommentNum(getLikeCommentNumInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GetLikeCommentNumOutPut>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An error produces no view callback, so the item at position keeps its
                    // current state.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<GetLikeCommentNumOutPut> getLikeCommentNumOutPuts) {
                        if (getLikeCommentNumOutPuts != null && getLikeCommentNumOutPuts.size() > 0) {
                            // The position is passed back unchanged so the view can match the
                            // answer to its row; an empty or null result sends null.
                            view.onRefreshTopicStatusCallback(getLikeCommentNumOutPuts.get(0), position);
                        } else {
                            view.onRefreshTopicStatusCallback(null, position);
                        }
                    }
                });

        compositeSubscription.add(topicStatus);

    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every tracked request, so callbacks that are still pending never reach the view.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    public void getForumInfoByIds(List<TrendsHomePageListItem> feedsItems, List<String> groupFeedIds,
                                  ModelListener<List<TrendsHomePageListItem>> listener) {
        // Final step of page building, given the forum ids collected in getFeedInfos.
        GroupForumModel groupForumModel = new GroupForumModel();
        Subscription subForumMain = groupForumModel.getForumMainInfo(groupFeedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupForumInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(GroupForumInfo forumMainInfo) {
                        // A null response ends the chain without calling the listener.
                        if (forumMainInfo == null || feedsItems == null) {
                            return;
                        }
                        // Forum entries are keyed by feedId, and null entries and empty ids are
                        // skipped.
                        HashMap<String, GroupForumInfo.GroupOutput> feedHashMap = new HashMap<>(32);
                        List<GroupForumInfo.GroupOutput> forumMainInfoList = CommonUtil.nonNullList(forumMainInfo.getList());
                        for (GroupForumInfo.GroupOutput tnpGroupOutput : forumMainInfoList) {
                            if (tnpGroupOutput != null) {
                                String feedId = tnpGroupOutput.getFeedId();
                                if (!TextUtils.isEmpty(feedId)) {
                                    feedHashMap.put(feedId, tnpGroupOutput);
                                }
                            }
                        }

                        for (TrendsHomePageListItem item : feedsItems) {
                            ToonTrends toonTrends = null;
                            if (item != null) {
                                toonTrends = item.getTrends();
                            }
                            FrumListInfos frumListInfos = null;
                            if (toonTrends != null) {
                                frumListInfos = toonTrends.getInfosObject();
                            }
                            String forumId = null;
                            if (frumListInfos != null) {
                                forumId = frumListInfos.getForumId();
                            }
                            // Only items whose forum id matches a returned entry get a forum name;
                            // the rest keep their existing infos.
                            if (!TextUtils.isEmpty(forumId)) {
                                GroupForumInfo.GroupOutput feed = feedHashMap.get(forumId);
                                if (feed != null) {
                                    frumListInfos.setForumName(feed.getName());
                                    toonTrends.setInfosObject(frumListInfos);
                                }
                            }
                        }
                        // Items join mDataList only here, before onSuccess, so likes and shares on
                        // them are accepted from the moment the caller sees them.
                        mDataList.addAll(feedsItems);
                        listener.onSuccess(feedsItems);
                    }
                });

        compositeSubscription.add(subForumMain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 2 is the code openRichDetailActivity uses to start the detail screen.
            case 2://跳转到详细信息页
                syncDetailResult(data);
                break;
            default:
                break;
        }

        // The share result is forwarded whatever the request code, but only once per tracked share
        // request.
        if (isOnClickShare) {
            new ForumShareModuleRouter().shareResult(view.getContext(), requestCode, resultCode, data);
            isOnClickShare = false;
        }
    }


    /**
     * 点击进入到详情回来后，需要根据返回的值更改该列表状态
     */
    private void syncDetailResult(Intent data) {
        // A null Intent, which the detail screen may leave when it sets no result, leaves the list
        // as it is.
        if (view == null || mDataList == null || data == null) {
            return;
        }

        // 找到对应的话题，修改状态
        String contentId = data.getStringExtra("trendsId");
        TrendsHomePageListItem targetItem = null;
        int itemIndex = ELEMENT_NOT_IN_LIST;

        if (!TextUtils.isEmpty(contentId)) {
            for (int i = 0; i < mDataList.size(); i++) {
                TrendsHomePageListItem listItem = mDataList.get(i);
                ToonTrends toonTrends = null;
                if (listItem != null) {
                    toonTrends = listItem.getTrends();
                }

                String tempContentId = null;
                if (toonTrends != null) {
                    tempContentId = toonTrends.getContentId();
                }

                // The loop index is kept so that a deletion removes exactly the matched position.
                if (contentId.equals(tempContentId)) {
                    targetItem = listItem;
                    itemIndex = i;
                    break;
                }
            }
        }

        if (targetItem == null) {
            return;
        }
        ToonTrends toonTrends = targetItem.getTrends();
        // A deleted topic is removed, and an existing one is refreshed from the extras the detail
        // screen returned.
        boolean deleted = data.getBooleanExtra("detailDelete", false);
        if (!deleted) {//如果删除了话题列表不需要刷新点赞数量
            boolean likeStatus;
            boolean isEssential = data.getBooleanExtra("EssentialStatus", false);
            FrumListInfos infosObject = toonTrends.getInfosObject();
            if (infosObject != null) {
                // The elite flag is stored as "1" or "0", and a missing extra counts as not elite.
                infosObject.setIsElite(isEssential ? "1" : "0");
            }
            String feedId = data.getStringExtra("visit_feedId");
            Boolean isFromTopic = view.getTopicType() == 0;
            Boolean isEqualsFeedId = TextUtils.equals(feedId, toonTrends.getFrom());
            // For topic type 0, the like status is taken only when visit_feedId equals the item's
            // source feed; other types always take it. Example: type 0, visit_feedId "f1", item
            // from "f2" keeps its status while its counts still change.
            if (!isFromTopic || isEqualsFeedId) {//对于趣谈的列表只有当前用户可以设置点赞
                likeStatus = data.getBooleanExtra("likeStatus", false);
                toonTrends.setLikeStatus(likeStatus ? 1 : 0);
            }
            // Counts are always overwritten and fall back to 0 when the extras are missing.
            int likeCount = data.getIntExtra("likeNum", 0);
            int commentCount = data.getIntExtra("commentNum", 0);
            toonTrends.setLikeCount(likeCount);
            toonTrends.setCommentCount(commentCount);
            view.updateItem(targetItem);
        } else {
            /*删除,刷新列表*/
            mDataList.remove(itemIndex);
            view.delItem(targetItem);
        }
    }

    @Override
    public void showAvatar(String groupId, String avatarId, ImageView ivImage, ToonDisplayImageConfig displayImageConfig) {
        // Each call builds a new GroupForumModel to load the avatar into the given view.
        GroupForumModel model = new GroupForumModel();
        model.showAvatar(groupId, avatarId, ivImage, displayImageConfig);
    }

    /**
     * open rich detail activity.
     */
    private void openRichDetailActivity(ContentDetailAssistBean info) {
        Activity tempAct = null;
        if (view != null) {
            tempAct = CommonUtil.getActivity(view.getContext());
        }

        if (tempAct != null && info != null) {
            // Request code 2 sends the result back through onActivityResult to syncDetailResult;
            // nothing opens without an Activity.
            ContentDetailAssist.openForumDetailActivity(tempAct, info, 2);
        }
    }

}
