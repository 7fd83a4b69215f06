/*
 * Backs the my-comments screen. loadMore fetches a page through the shared MyCommentModel and
 * hands it to the view. getFeedInfos adds details to a page of MyCommentBean items in three
 * chained asynchronous steps: feed details matched by feed id, then card levels for the
 * comma-joined feed ids, then forum names matched by group feed id. Only after the last step does
 * the listener receive the same list, changed in place. Every request runs on the io scheduler, is
 * delivered on the Android main thread and is added to one CompositeSubscription, and a failure at
 * any of the three steps dismisses the loading dialog and reports onFail(0, message).
 */
package com.syvero.forum.content.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.bean.CardLevelBean;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.bean.MyCommentBeanInput;
import com.syvero.forum.content.bean.MyCommentBeanOutput;
import com.syvero.forum.content.content.model.GroupForumModel;
import com.syvero.forum.content.contract.MyCommentContract;
import com.syvero.forum.content.model.MyCommentModel;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.content.router.ForumAssistRouter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCommentPresenter implements MyCommentContract.Presenter {

    private MyCommentContract.View view;
    private MyCommentContract.Model model;
    /**
     * Collects every subscription this presenter creates, so they are all held in one container.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Has-more flag from the latest loadMore reply, passed straight on to view.isHasMoreData.
     */
    private int hasMore;
    /**
     * Comma-joined feed ids of the latest getFeedInfos batch; overwritten on each call.
     */
    private String feedIdString = "";
    /**
     * Levels parsed from the latest card-level reply; replaced, not merged, each time.
     */
    private List<CardLevelBean> cardLevelBean = new ArrayList<>();
    public MyCommentPresenter(MyCommentContract.View view) {
        this.view = view;
        // The model comes from getInstance, so it is a shared instance rather than one owned by
        // this presenter.
        model = MyCommentModel.getInstance();
        compositeSubscription = new CompositeSubscription();
    }
    @Override
    public void openCardListPanel(Activity activity, View view, CardListPanelParamBean param,
                                  Resolve<CardListPanelBackBean> callBack, Reject rejectCallback) {

    }

    @Override
    public void loadMore(String feedId, String endId) {
        MyCommentBeanInput myTopicBeanInput = new MyCommentBeanInput(feedId, endId);
        Subscription loadMoreSubscription = model.loadMore(myTopicBeanInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<PhenixMeta, MyCommentBeanOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loadMore callbacks check view first, so with a null view a reply
                        // does nothing.
                        if (view != null) {
                            view.dismissLoadingDialog();
                            // Only an RxError message reaches onLoadMoreError; any other error
                            // just dismisses the dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                view.onLoadMoreError(rxError.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, MyCommentBeanOutput> pair) {
                        if (view != null) {
                            // A null pair shows the no-data state; otherwise the page is delivered
                            // before the has-more flag is stored and forwarded.
                            if (pair != null) {
                                MyCommentBeanOutput data = pair.second;
                                view.onLoadMoreSuccess(data);
                                hasMore = data.getHasMore();
                                view.isHasMoreData(hasMore);
                            } else {
                                view.showNoData();
                            }
                        }
                    }
                });

        compositeSubscription.add(loadMoreSubscription);

    }

    @Override
    public void onRichDetailOpenClick(Activity context, String contentId, final String groupId, String feedId) {

        ForumAssistRouter forumAssistRouter = new ForumAssistRouter();
        forumAssistRouter.openRichDetailActivity(context, contentId, groupId, feedId, 0, 0);
    }


    @Override
    public void getFeedInfos(final List<MyCommentBean> list, final ModelListener<List<MyCommentBean>> listener) {
        // Two lists in comment order: feed ids for the feed lookup, and group feed ids kept for
        // the forum step at the end of the chain.
        List<String> feedIds = new ArrayList<>();
        final List<String> groupFeedIds = new ArrayList<>();
        //找到动态对应的卡片
        for (MyCommentBean bean : list) {
            feedIds.add(bean.getFeedId());
            groupFeedIds.add(bean.getGroupFeedId());
        }
        Subscription sub = new ForumFeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        // Indexing the reply by feed id makes matching independent of reply order;
                        // if two feeds share an id, the later one wins.
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>(32);
                        if (tnpFeeds != null) {
                            for (TNPFeed feed : tnpFeeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }
                        // Comments with no matching feed keep their current avatar, name and
                        // subtitle, and comments that share a feed id all get the same values.
                        for (MyCommentBean item : list) {
                            TNPFeed feed = feedHashMap.get(item.getFeedId());
                                if (feed != null) {
                                    item.setFeedAvatar(feed.getAvatarId() );
                                    item.setFeedName(feed.getTitle());
                                    item.setFeedSubtitle(feed.getSubtitle());

                            }
                        }
                        // Joins the ids in list order with a comma between them and none after the
                        // last, e.g. ids a, b, c give "a,b,c"; this order is what lets the level
                        // reply be matched by index.
                        StringBuilder stringBuilder = new StringBuilder();
                        int listSize = list.size();
                        int lastIndex = listSize - 1;
                        for (int i = 0; i < listSize; i++) {
                            stringBuilder.append(list.get(i).getFeedId());
                            if (i != lastIndex) {
                                stringBuilder.append(",");
                            }
                        }
                        feedIdString = stringBuilder.toString();
                        // An empty list gives an empty string and the chain stops here, so the
                        // listener gets neither onSuccess nor onFail.
                        if (!TextUtils.isEmpty(feedIdString)) {
                            getMultipleCardLevel(feedIdString,list,groupFeedIds,listener);

                        }
                    }
                });
        compositeSubscription.add(sub);

    }
    /**
     * Second step: fetches levels for the comma-joined ids as one JSON string, keeps the parsed
     * list in cardLevelBean, copies the levels onto the comments by position and then starts the
     * forum step.
     */
    public void getMultipleCardLevel(String feedId, final List<MyCommentBean> list, final List<String> groupFeedIds,
                                     final ModelListener<List<MyCommentBean>> listener){
        Subscription sub = new CardModuleRouter().getMultipleCardLevel(feedId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is dismissed and the listener is told.
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        // A blank result leaves this page without levels.
                        cardLevelBean = new ArrayList<>();
                        if (!TextUtils.isEmpty(result)) {
                            cardLevelBean = JsonConversionUtil.fromJsonList(result, CardLevelBean.class);
                        }
                        // Levels are assigned by index, in the same order as the feed ids sent;
                        // comments beyond the reply's length keep their level.
                        for (int i = 0; i < list.size() && i < cardLevelBean.size(); i++) {
                            list.get(i).setLevel(cardLevelBean.get(i).getLevel());
                        }
                        // Started only after the levels are copied, so the list that reaches the
                        // listener already carries them.
                        getForumInfoByIds(list,groupFeedIds,listener);
                    }
                });
        compositeSubscription.add(sub);

    }

    /**
     * Last step: feedIds here receives the group feed ids collected in getFeedInfos, and forum
     * names are matched by each comment's group feed id, not its feed id.
     */
    public void getForumInfoByIds(final List<MyCommentBean> list,List<String> feedIds,
                                  final ModelListener<List<MyCommentBean>> listener){
        Subscription subForumMain = new GroupForumModel().getForumMainInfo(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupForumInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(GroupForumInfo info) {
                        // A reply whose list is null still ends in onSuccess, with every forum
                        // name left unchanged.
                        List<GroupForumInfo.GroupOutput> list2 = info.getList();
                        HashMap<String, GroupForumInfo.GroupOutput> feedHashMap = new HashMap<>(32);
                        if (list2 != null) {
                            for (GroupForumInfo.GroupOutput item : list2) {
                                feedHashMap.put(item.getFeedId(), item);
                            }
                        }
                        for (MyCommentBean item : list) {
                            GroupForumInfo.GroupOutput forum= feedHashMap.get(item.getGroupFeedId());
                                if (forum != null) {
                                    item.setForumName(forum.getName());
                                }

                        }

                        // The listener receives the caller's own list object, now carrying feed
                        // details, levels and forum names.
                        listener.onSuccess(list);
                    }
                });
        compositeSubscription.add(subForumMain);
    }
    @Override
    public void showAvatar(String userId, String avatarId,
                           ImageView showView, ToonDisplayImageConfig options) {
        // Delegates to a new GroupForumModel on each call; nothing is kept here.
        new GroupForumModel().showAvatar(userId, avatarId, showView, options);
    }
}
