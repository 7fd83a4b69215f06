/*
 * Drives the forum discovery screen: it loads the category tabs, the banner and pages of forums
 * for each tab through model observables that run on the io scheduler and report on the main
 * thread. Each page is cached per tab position in mDataMap, which the view reads back through
 * getForumListData(int). Once RegisterReceiver is called, a bus Intent with the refresh action
 * fetches one forum's member count and patches the matching cached bean in place. Every
 * subscription goes into one CompositeSubscription, and onDestroyPresenter cancels them, clears
 * the cache and nulls the view and model, so no other method is meant to run after it.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.network.PhenixMeta;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.content.business.router.ContentWebAppRouter;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.R;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.model.ForumDiscoveryModel;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumDiscoveryPresenter implements ForumDiscoveryContract.Presenter {

    private ForumDiscoveryContract.View mView;
    private ForumDiscoveryContract.Model mModel;
    /**
     * Page size sent with every list request; the success handler tests for a full page with a
     * literal 10, so the two values must change together.
     */
    private static final int ONE_PAGE_NUMBER = 10;
    /**
     * Collects every request and the bus subscription so that a single unsubscribe in
     * onDestroyPresenter cancels all pending callbacks.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Maps a tab position to all beans loaded for it so far, across pages; read by
     * getForumListData(int) and patched in place by updateMemberCount.
     */
    private Map<Integer, List<MyForumBean>> mDataMap;

    public ForumDiscoveryPresenter(ForumDiscoveryContract.View view) {
        mView = view;
        mDataMap = new HashMap<>();
        mModel = new ForumDiscoveryModel();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getForumClassify() {
        // Any error, a null response or an empty category list all end with the no-network view;
        // only a non-empty list reaches setClassifyView.
        Subscription subscribe = mModel.getClassifyData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumDiscoveryClassifyResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (ForumDiscoveryPresenter.this.mView != null) {
                    ForumDiscoveryPresenter.this.mView.dismissLoadingDialog();
                    if (e instanceof RxError) {
                        RxError rxError = (RxError) e;
                        // Error code -1 gets the prompt-style toast and every other code the error
                        // toast, both with the message from ErrorCodeUtil; a Throwable that is not
                        // an RxError shows no toast but still shows the no-network view.
                        if (rxError.errorCode == -1)
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        else
                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    }
                    ForumDiscoveryPresenter.this.mView.showNoNetView();
                }
            }

            @Override
            public void onNext(ForumDiscoveryClassifyResponse bean) {
                if (ForumDiscoveryPresenter.this.mView != null) {
                    List<ForumDiscoveryClassifyBean> classifyList = null;
                    if (bean != null) {
                        classifyList = bean.getList();
                    }
                    if (classifyList != null && classifyList.size() > 0) {
                        ForumDiscoveryPresenter.this.mView.setClassifyView(classifyList);
                    } else
                        ForumDiscoveryPresenter.this.mView.showNoNetView();
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * startPos is the offset of the first row to fetch, so 0 means a first load or refresh and,
     * for example, 10 asks for the second page of 10.
     */
    @Override
    public void getForumListData(ForumDiscoveryClassifyBean item, int position, int startPos, RefreshLoadLayout
            refreshLoadLayout) {
        // A null category ends loading at once with no request.
        if (item == null) {
            mView.LoadFinish(refreshLoadLayout, true);
            return;
        }
        ClassifyOfDataRequest cdr = new ClassifyOfDataRequest();
        cdr.setBbsType(item.getCategoryId());
        cdr.setPageStart(String.valueOf(startPos));
        cdr.setPageSize(String.valueOf(ONE_PAGE_NUMBER));
        cdr.setVersion(String.valueOf(item.getVersion()));
        Subscription subscribe = mModel.getClassifyOfData(cdr).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumDiscoveryClassifyDetailsResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ForumDiscoveryPresenter.this.mView != null) {
                            ForumDiscoveryPresenter.this.mView.LoadFinish(refreshLoadLayout, true);
                            // Only a failed first page switches the tab to state 2; a failed later
                            // page keeps the rows already shown.
                            if (startPos == 0) {
                                ForumDiscoveryPresenter.this.mView.setForumListView(position, 2);
                            }
                            ForumDiscoveryPresenter.this.mView.onRefreshComplete();
                            ForumDiscoveryPresenter.this.mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1)
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                else
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(ForumDiscoveryClassifyDetailsResponse bean) {
                        if (ForumDiscoveryPresenter.this.mView != null && bean != null) {
                            List<MyForumBean> forumList = bean.getGroupList();
                            if (forumList != null && forumList.size() > 0) {
                                // A full page calls LoadFinish with true, a non-empty page shorter
                                // than 10 does not call LoadFinish here, and an empty page calls
                                // it with false.
                                if (forumList.size() == 10) {
                                    ForumDiscoveryPresenter.this.mView.LoadFinish(refreshLoadLayout, true);
                                }

                                // The first page replaces whatever was stored for this position;
                                // a later page is appended to the earlier ones.
                                ForumDiscoveryPresenter.this.addForumData(position, forumList, startPos == 0);

                                // Tab states passed to setForumListView: 0 after rows arrive, 1
                                // when the first page is empty, 2 when the first page fails. For
                                // example startPos 0 returning 10 beans gives LoadFinish(true),
                                // the tab's list replaced by those 10, then state 0.
                                ForumDiscoveryPresenter.this.mView.setForumListView(position, 0);
                                // 下拉刷新完成
                                ForumDiscoveryPresenter.this.mView.onRefreshComplete();
                                ForumDiscoveryPresenter.this.mView.dismissLoadingDialog();
                            } else if (startPos == 0) {
                                ForumDiscoveryPresenter.this.mView.LoadFinish(refreshLoadLayout, false);
                                ForumDiscoveryPresenter.this.mView.setForumListView(position, 1);
                                ForumDiscoveryPresenter.this.mView.dismissLoadingDialog();
                            } else if (startPos > 0) {
                                ForumDiscoveryPresenter.this.mView.LoadFinish(refreshLoadLayout, false);
                            }
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * The list stored in the map is kept and reused, so a list handed out earlier by
     * getForumListData(int) sees these changes. With 10 beans at position 1, a page at startPos 10
     * with 4 beans gives 14; a later page at startPos 0 with 10 beans gives 10 again.
     */
    private void addForumData(int position, List<MyForumBean> data, boolean clear) {
        List<MyForumBean> forumData = mDataMap.get(position);
        if (null == forumData) forumData = new ArrayList<>();
        if (clear) forumData.clear();
        forumData.addAll(data);
        mDataMap.put(position, forumData);
    }

    @Override
    public void getBannerData() {
        // The dialog opened here is dismissed by the category and list handlers, not by either
        // banner callback.
        if (mView != null)
            mView.showLoadingDialog(true);
        Subscription subscribe = mModel.getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BannerBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ForumDiscoveryPresenter.this.mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1)
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                else
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            // On failure the view gets null, so setBannerView must accept null as
                            // well as a list.
                            ForumDiscoveryPresenter.this.mView.setBannerView(null);
                        }
                    }

                    @Override
                    public void onNext(List<BannerBean> bannerBeen) {
                        if (ForumDiscoveryPresenter.this.mView != null) {
                            ForumDiscoveryPresenter.this.mView.setBannerView(bannerBeen);
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void JoinForum(MyForumBean myForumBean) {
        // Without a group feed id no join request is sent.
        if(myForumBean == null || TextUtils.isEmpty(myForumBean.getGroupFeedId())){
            return;
        }
        if (mView != null) {
            // A successful join is ignored, since onNext does nothing; only errors reach the user,
            // as a prompt whose text ForumErrorUtil derives from the Throwable, and no prompt when
            // it returns null.
            Observable<Pair<PhenixMeta, Object>> observable = new GroupModel().applyJoinGroup(myForumBean.getGroupFeedId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Observer<Pair<PhenixMeta, Object>> observer = new Observer<Pair<PhenixMeta, Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(e);
                        if (result != null) {
                            ToastUtil.showTextViewPrompt(result.getErrorMsg());
                        }
                    }
                }

                @Override
                public void onNext(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                }
            };
            Subscription subscribe = observable.subscribe(observer);
            mSubscriptions.add(subscribe);
        }
    }

    @Override
    public void CreateForum() {
        // The view's context is cast to Activity, so it must be one; the same holds for the
        // search, forum and web navigation below.
        if (mView.getContext() != null) {
            new OpenForumAssist().openCreateForumActivity((Activity) mView.getContext(), "", "0", mView.getContext().getString(R.string
                    .sensors_discovery_forum), 0);
        }
    }

    @Override
    public void JumpSearchModule() {
        new SearchModelsRouter().openTGroupSearch((Activity) mView.getContext());
    }

    @Override
    public void EnterIntoForum(MyForumBean myForumBean) {
        if (myForumBean != null && mView != null && mView.getContext() != null) {
            // Opens the forum page from the bean's card and group feed ids.
            new ForumFeedProvider().toForumMainActivity_1((Activity) mView.getContext(),
                    myForumBean.getCardFeedId(), myForumBean.getGroupFeedId(),
                    mView.getContext().getString(R.string.sensors_trends_forum), 118);
        }
    }

    @Override
    public void jumpHtml(String url, String appId, String feedId) {
        // Only the url is forwarded to the web app router.
        new ContentWebAppRouter().openWebApp((Activity) mView.getContext(), url);
    }

    /**
     * Returns the live cached list for the tab, or null if no page has loaded for that position.
     */
    @Override
    public List<MyForumBean> getForumListData(int position) {
        return mDataMap.get(position);
    }

    @Override
    public void RegisterReceiver() {
        // Bus Intents are filtered on the posting thread by action and then handled on the main
        // thread. Each call adds another subscription, so calling this twice makes every matching
        // Intent fetch the count twice.
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null && TextUtils.equals(intent.getAction(), "refresh_group_frame_date");
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        String beVisitFeedId = intent.getStringExtra("beVisitFeedId");
                        getMemberCount(beVisitFeedId);
                    }
                });
        if (remarkSubscription != null) {
            mSubscriptions.add(remarkSubscription);
        }
    }

    /**
     * Sends the one feed id as a single-element list and applies every id to count pair in the
     * reply to the cache.
     */
    private void getMemberCount(String beVisitFeedId) {
        TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
        List<String> listStr = new ArrayList<>();
        listStr.add(beVisitFeedId);
        inputForm.setList(listStr);
        Subscription subscription = new OpenForumAssist().getGroupMemberCount(inputForm)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other handlers, every RxError code uses the error toast here;
                        // other Throwables are silent.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput output) {
                        if (output != null && output.getUserListCounts() != null && output.getUserListCounts().size() > 0) {
                            Map<String, Integer> memberCountMap = output.getUserListCounts();
                            if (memberCountMap != null && memberCountMap.size() > 0) {
                                // Each count is unboxed to int when passed to updateMemberCount.
                                for (Object groupFeedId : memberCountMap.keySet()) {
                                    updateMemberCount(groupFeedId.toString(), memberCountMap.get(groupFeedId));
                                }
                            }
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Scans tabs in the map's key order and stops at the first bean whose group feed id matches,
     * so a forum cached under several tabs is updated only in the first one found. The join flag
     * is always refreshed from the local database, but the view is told only when the count
     * changed: a cached 5 with a new 6 sets 6 and calls PartialRefresh(pos, bean, i), while 5 and
     * 5 refreshes nothing.
     */
    private void updateMemberCount(String groupFeedId, int memberCount) {
        for (int pos : mDataMap.keySet()) {
            List<MyForumBean> forumList = mDataMap.get(pos);
            int size = forumList.size();
            for (int i = 0; i < size; i++) {
                MyForumBean bean = forumList.get(i);
                if (bean.getGroupFeedId().equals(groupFeedId)) {
                    bean.setJoin(hasJoinIn(groupFeedId));
                    if (bean.getGroupMemberCount() != memberCount) {
                        bean.setGroupMemberCount(memberCount);
                        if (mView != null) {
                            mView.PartialRefresh(pos, bean, i);
                        }
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Reads the locally stored record for the group; permission types 1, 2 and 3 count as joined,
     * and any other type or a missing record gives false.
     */
    public boolean hasJoinIn(String groupFeedId) {
        MyForumBean myForumBean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(groupFeedId);
        if (myForumBean == null) {
            return false;
        }
        return myForumBean.getPermissionType() == 1
                || myForumBean.getPermissionType() == 2
                || myForumBean.getPermissionType() == 3;
    }

    /**
     * Unsubscribing first keeps late callbacks from running, and clearing each list also empties
     * any list the view still holds from getForumListData(int), since those are the same
     * instances.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mDataMap != null) {
            for (Integer pos : mDataMap.keySet()) {
                List<MyForumBean> list = mDataMap.get(pos);
                if (list != null) {
                    list.clear();
                }
            }
            mDataMap.clear();
            mDataMap = null;
        }
        mView = null;
        mModel = null;
    }

}
