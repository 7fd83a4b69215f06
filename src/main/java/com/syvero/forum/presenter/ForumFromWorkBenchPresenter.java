/*
 * Presents the user's forum list for one card feed. getForumList reads the forums from the
 * database on a pool thread. On the main thread the list is then stored, filtered by the view's
 * keyword and given rewritten pinyin fields, and a level and member request follows that reruns
 * the search when it returns. Navigation uses request code 117 for creating a forum and 118 for
 * opening one: onActivityResult turns 117 into the creation success page and 118 into a reload.
 * setRegisterReceiver listens for RxBus refresh intents that reload the list after one second, and
 * onDestroyPresenter cancels that listener and clears the view, which the main-thread callbacks
 * test first.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.CheckHasKeyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumFromWorkBenchContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.MainModuleRouter;
import com.syvero.forum.utils.SearchResultUtil;
import com.syvero.tutils.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的的论坛视图的拦截
 */

public class ForumFromWorkBenchPresenter implements ForumFromWorkBenchContract.Presenter {

    /**
     * Set to null by onDestroyPresenter. Asynchronous callbacks test it before calling the view.
     */
    private ForumFromWorkBenchContract.View mView;
    /**
     * Last non-empty list that was loaded, and the list onSearchText filters. An empty reload
     * keeps the previous value.
     */
    private List<MyForumBean> mForumList;
    private Context mContext;
    /**
     * Card feed id used for loading, creating a forum and opening other screens. getForumList
     * overwrites it on every request.
     */
    private String mCurrentFeedId = "-1";
    /**
     * Decides whether back navigation opens the main screen before this one finishes.
     */
    private boolean isCreateGroup;
    private CompositeSubscription mSubscriptions;

    /**
     * The view must already return a context, and later code casts that context to Activity.
     */
    public ForumFromWorkBenchPresenter(ForumFromWorkBenchContract.View view, String currentFeedId, boolean isGroup) {
        this.mView = view;
        this.mContext = mView.getContext();
        mCurrentFeedId = currentFeedId;
        this.isCreateGroup = isGroup;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getForumList(String currentFeedId) {
        this.mCurrentFeedId = currentFeedId;
        // Returns at once: the read runs on ThreadPool and the results reach the view later on the
        // main thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getMyForumData(mCurrentFeedId);
            }
        });
    }

    /**
     * 获取论坛数据
     *
     * @param feedId
     */
    private void getMyForumData(String feedId) {
        // Runs on a pool thread, so the database read happens off the main thread; the view calls
        // below are posted to the main thread.
        final List<MyForumBean> forumsList = ForumOperation.getInstance().getMyForumDB(feedId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Order matters here. The list is stored and shown through the current keyword
                // first, then the pinyin fields are rewritten in place, and the level request
                // reruns the search. The first pass therefore matches against pinyin as read from
                // the database.
                if (mView != null) {
                    // An empty or null result shows the empty view but leaves the previous
                    // mForumList untouched.
                    if (forumsList == null || forumsList.size() <= 0) {
                        mView.showEmptyData();
                    } else {
                        mForumList = forumsList;
                        onSearchText(mView.getSearchKeyword());
                        analyzePinyin();
                        getLevelAndCount(forumsList);
                    }
                }
            }
        });
    }

    /**
     * 获取圈子等级和人数
     */
    private void getLevelAndCount(final List<MyForumBean> myForumlist) {
        // Joins the group feed ids with commas, skipping empty ones; ids "a" and "b" give "a,b".
        // These are passed with the list to getForumLevel. Only a non-empty success redraws
        // through onSearchText, and failures are ignored.
        if (myForumlist != null && myForumlist.size() > 0) {
            StringBuilder sbGroupFeedIds = new StringBuilder();
            int length = myForumlist.size();
            for (int t = 0; t < length; t++) {
                String groupFeedId = myForumlist.get(t).getGroupFeedId();
                if (!TextUtils.isEmpty(groupFeedId)) {
                    if (t > 0) {
                        sbGroupFeedIds.append(",");
                    }
                    sbGroupFeedIds.append(groupFeedId);
                }
            }
            ForumOperation.getInstance().getForumLevel(sbGroupFeedIds.toString(), myForumlist, new ModelListener<List<MyForumBean>>() {
                @Override
                public void onSuccess(List<MyForumBean> data) {
                    if (mView != null && data != null && data.size() > 0) {
                        onSearchText(mView.getSearchKeyword());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * 分析拼音,获取拼音里的缩写
     */
    private void analyzePinyin() {
        // Each forum with a group name has its stored pinyin split. results[0] becomes the short
        // pinyin and results[1] replaces the full pinyin, and a result with fewer than two entries
        // leaves the forum unchanged.
        if (mForumList != null) {
            for (MyForumBean myForum : mForumList) {
                if (!TextUtils.isEmpty(myForum.getGroupName())) {
                    String[] results = SearchResultUtil.getPinyinSubSetsAndFirstSpell(myForum.getPinyin());
                    if (results != null && results.length >= 2) {
                        myForum.setShortPinyin(results[0]);
                        myForum.setPinyin(results[1]);
                    }
                }
            }
        }
    }

    /**
     * 搜索
     *
     * @param str
     */
    @Override
    public void onSearchText(String str) {
        // An empty keyword shows the whole list. A non-empty keyword with no loaded list shows
        // the empty search result.
        if (TextUtils.isEmpty(str)) {
            if (mForumList == null || mForumList.size() == 0) {
                mView.showEmptyData();
            } else {
                mView.showForumListView(mForumList, str);
            }
        } else {
            List<MyForumBean> list = new ArrayList<>();
            // The keyword is filtered before matching, and the filtered text, not the raw keyword,
            // is passed to the view with the results.
            String strs = SearchResultUtil.StringFilter(str);
            for (MyForumBean myForum : mForumList != null ? mForumList : new ArrayList<MyForumBean>()) {
                if (!TextUtils.isEmpty(myForum.getGroupName())) {
                    CheckHasKeyBean bean = SearchResultUtil.checkHasKey2(myForum.getGroupName(),
                            myForum.getPinyin(), myForum.getShortPinyin(), strs);
                    if (bean != null) {
                        // Letter matches are inserted at the front, so they come before other
                        // matches but in reverse order. Matches A (letter), B (other) and C
                        // (letter) give C, A, B.
                        if (bean.isLetter()) {
                            list.add(0, myForum);
                        } else {
                            list.add(myForum);
                        }
                    }
                }
            }
            // No match shows the search-empty state, which differs from the no-forum state.
            if (list.size() == 0) {
                mView.showSearchEmpty();
            } else {
                mView.showForumListView(list, strs);
            }
        }

    }

    /**
     * 打开论坛主页
     *
     * @param myForumAdapter
     * @param position
     */
    @Override
    public void openListViewItem(MyForumAdapter myForumAdapter, int position) {
        // position indexes the adapter's current list, which may be a search result rather than
        // mForumList. Request code 118 makes onActivityResult reload when the forum screen returns
        // OK.
        MyForumBean bean = myForumAdapter.getList().get(position);
        if (bean != null) {
            new ForumFeedProvider().toForumMainActivity_1((Activity) mContext,
                    bean.getCardFeedId(), bean.getGroupFeedId(), mContext.getString(com.syvero.forum.R.string.sensors_mycard_forum), 118);
        }
    }

    /**
     * 打开创建论坛
     */
    @Override
    public void createGroup() {
        // Request code 117 routes the result to the creation success branch of onActivityResult.
        // The stored context must be an Activity.
        new OpenForumAssist().openCreateForumActivity((Activity) mContext, mCurrentFeedId, "",mContext.getString(com.syvero.forum.R.string.sensors_mycard_forum), 117);
    }

    /**
     * 回退事件
     */
    @Override
    public void onBackPressed() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // When this screen was opened for group creation, the main screen is opened for the
            // current feed before this one finishes.
            if (isCreateGroup) {
                new MainModuleRouter().openMainActivity(mView.getContext(), 4, mCurrentFeedId, "", false);
            }
            activity.finish();
        }
    }

    /**
     * 查看关注论坛
     */
    @Override
    public void openForumRelationActivity() {
        new ForumFeedProvider().toForumRelationActivity((Activity) mView.getContext(), mCurrentFeedId, "", 0);
    }

    @Override
    public void setRegisterReceiver() {
        // The subscription is kept in mSubscriptions so that onDestroyPresenter cancels it. This
        // must be called before onDestroyPresenter, which sets that field to null.
        Subscription mSubscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent tnPCollectionModel) {
                        if (tnPCollectionModel == null) {
                            return false;
                        }
                        // "broadcast_refresh" passes only when it has extras and either isDel is
                        // true or resultType is "1". "refresh_group_frame_date" always passes, and
                        // any other action or a null intent is dropped.
                        if (TextUtils.equals(tnPCollectionModel.getAction(), "broadcast_refresh")) {
                            String resultType = tnPCollectionModel.getStringExtra("resultType");
                            Bundle bundle = tnPCollectionModel.getExtras();
                            if (bundle != null) {

                                boolean isDel = bundle.getBoolean("isDel");
                                if (isDel || TextUtils.equals("1", resultType)) {
                                    return true;
                                }
                            }

                        } else if (TextUtils.equals(tnPCollectionModel.getAction(), "refresh_group_frame_date")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        RefreshFrameReceiver(intent);
                    }


                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * 延迟一秒后重新获取论坛列表
     *
     * @param intent
     */
    private void RefreshFrameReceiver(Intent intent) {
        // Each accepted event starts its own one-second timer, so two events close together cause
        // two reloads.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Reloads with the card feed id stored on the presenter, not one taken
                        // from the intent.
                        getForumList(mCurrentFeedId);
                    }
                });
    }

    /**
     * 接收数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, and any result arriving after destroy, are ignored.
        if (mView == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 117:
                // The new forum's id and feed id come from the result extras. The success page is
                // opened with 118, so its OK result reaches the reload branch below.
                if (data != null) {
                    //创建成功，显示创建成功页
                    new OpenForumAssist().showCreateForumSuccessView((Activity) mView.getContext(),
                            data.getStringExtra("forumId"),
                            data.getStringExtra("feedId"),
                            mContext.getString(com.syvero.forum.R.string.sensors_mycard_forum),
                            118);
                }
                break;
            case 118:
                //重新获取数据
                getForumList(mCurrentFeedId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the bus listener, then drops the context and view. Callbacks already queued then
        // find a null view and do nothing.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mContext = null;
        mView = null;
    }
}
