/*
 * Presents the user's forums for one card feed: rows are read on a ThreadPool thread, handed to
 * the view on the main thread, and filtered by a search keyword against group name, full pinyin
 * and short pinyin. After each non-empty load it asks for forum levels for the loaded ids and
 * re-applies the current keyword when that succeeds. The RxBus subscription made by
 * setRegisterReceiver reloads the list one second after a matching Intent, and results for request
 * codes 117 and 118 chain a create-forum success view and reloads. onDestroyPresenter drops
 * subscriptions, context and view, and the asynchronous callbacks check mView before touching it.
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
import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.CheckHasKeyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ContactForumContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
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

public class ContactForumPresenter implements ContactForumContract.Presenter {

    /**
     * Replaced by the constructor argument; later reloads, the relation screen and forum creation
     * all use whichever id was stored last.
     */
    private String mCurrentFeedId = "-1";
    private ContactForumContract.View mView;
    /**
     * Holds the last non-empty query result; searches filter this list rather than querying again.
     */
    private List<MyForumBean> mForumList;
    private CompositeSubscription mSubscriptions;
    private Context mContext;

    public ContactForumPresenter(ContactForumContract.View view, String feedId){
        mView = view;
        // Kept separately because openListViewItem, createGroup and onActivityResult cast it to
        // Activity, so the view's context must be an Activity.
        mContext = mView.getContext();
        mCurrentFeedId = feedId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getForumList(String cardFeedId) {
        // Stored before the background run so that later reloads from RefreshFrameReceiver and
        // onActivityResult ask for the same feed.
        this.mCurrentFeedId = cardFeedId;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the field rather than the argument, so if another call changes
                // mCurrentFeedId before this runs, the newer id is queried.
                getMyForumData(mCurrentFeedId);
            }
        });
    }

    /**
     * Reads on a ThreadPool thread; the view calls are posted to the main thread. mForumList is
     * replaced only when the query returns rows. On an empty result the previous list stays and
     * only the empty state is shown.
     */
    private void getMyForumData(String cardFeedId) {
        final List<MyForumBean> forumList = ForumOperation.getInstance()
                .getMyForumDB(cardFeedId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                if (forumList != null && forumList.size() > 0) {
                    mForumList = forumList;
                    // Showing through onSearchText keeps an active keyword applied to fresh rows;
                    // it runs before analyzePinyin, and the level callback filters again
                    // afterwards when it succeeds.
                    onSearchText(mView.getSearchKeyword());
                    analyzePinyin();
                    getLevelAndCount(forumList);

                } else {
                    mView.showEmptyData();
                }
            }
        });
    }

    //获取圈子等级
    private void getLevelAndCount(List<MyForumBean> forumList) {
        if (forumList != null && forumList.size() > 0) {
            // Joins non-empty group ids with commas; for ids "a", "", "c" the loop skips the empty
            // one and builds "a,c".
            StringBuilder feedIds = new StringBuilder();
            for (int i = 0, size = forumList.size(); i < size; i++) {
                String forumId = forumList.get(i).getGroupFeedId();
                if (!TextUtils.isEmpty(forumId)) {
                    if (i > 0) {
                        feedIds.append(",");
                    }
                    feedIds.append(forumId);
                }
            }
            // The same list is passed in; the callback parameter shadows the outer one and is only
            // used to decide whether to refresh the view.
            ForumOperation.getInstance().getForumLevel(feedIds.toString(), forumList, new ModelListener<List<MyForumBean>>() {
                @Override
                public void onSuccess(List<MyForumBean> forumList) {
                    // Filtering again redraws the list so values filled in by the level request
                    // become visible with the current keyword.
                    if (mView != null && forumList != null && forumList.size() > 0) {
                        onSearchText(mView.getSearchKeyword());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {

                }
            });
        }
    }

    private void analyzePinyin() {
        if (mForumList != null) {
            for (MyForumBean myForumBean : mForumList) {
                if (!TextUtils.isEmpty(myForumBean.getGroupName())) {
                    // Element 0 becomes the short pinyin and element 1 replaces the full pinyin;
                    // beans keep their old values when fewer than two entries come back.
                    String[] pinyinArray = SearchResultUtil.getPinyinSubSetsAndFirstSpell(myForumBean.getPinyin());
                    if (pinyinArray != null && pinyinArray.length >= 2) {
                        myForumBean.setShortPinyin(pinyinArray[0]);
                        myForumBean.setPinyin(pinyinArray[1]);
                    }
                }

            }
        }
    }

    @Override
    public void onSearchText(String keyword) {
        // With no keyword the whole list is shown, or the empty state when nothing has loaded.
        if (TextUtils.isEmpty(keyword)) {
            if (mForumList == null || mForumList.size() == 0) {
                mView.showEmptyData();
            } else {
                mView.showForumListView(mForumList, keyword);
            }
        } else {
            List<MyForumBean> forumList = new ArrayList<>();
            CheckHasKeyBean checkHasKeyBean;
            // The filtered keyword is used both for matching and as the text handed to the view
            // with the results.
            String s = SearchResultUtil.StringFilter(keyword);
            if (mForumList != null) {
                for (MyForumBean bean : mForumList) {
                    if (TextUtils.isEmpty(bean.getGroupName())) {
                        continue;
                    }

                    checkHasKeyBean = SearchResultUtil.checkHasKey2(bean.getGroupName(), bean.getPinyin(), bean.getShortPinyin(), s);
                    if (checkHasKeyBean != null) {
                        // Letter matches go to the front, so later ones end up first: for A
                        // (letter), B (other), C (letter) the result is C, A, B.
                        if (checkHasKeyBean.isLetter()) {
                            forumList.add(0, bean);
                            continue;
                        }
                        forumList.add(bean);
                    }
                }
            }
            // A search with no hits uses the search-empty state, distinct from showEmptyData for
            // an empty forum list.
            if (forumList.size() == 0) {
                mView.showSearchEmpty();
                return;
            }
            mView.showForumListView(forumList, s);
        }
    }

    @Override
    public void openListViewItem(MyForumAdapter mAdapter, int position) {
        // position indexes the adapter's current list, which may be a filtered subset, so it is
        // not looked up in mForumList.
        MyForumBean feed = mAdapter.getList().get(position);
        // Request code 118 makes onActivityResult reload the list when that screen returns
        // RESULT_OK.
        new ForumFeedProvider().toForumMainActivity_1((Activity) mContext, feed.getCardFeedId(), feed.getGroupFeedId(),
                mContext.getString(R.string.sensors_contact_forum),118);
    }

    @Override
    public void openForumRelationActivity() {
        new ForumFeedProvider().toForumRelationActivity((Activity) mView.getContext(), mCurrentFeedId,"",0);
    }

    @Override
    public void createGroup() {
        // Request code 117 routes a successful creation to showCreateForumSuccessView in
        // onActivityResult.
        new OpenForumAssist().openCreateForumActivity((Activity) mContext, mCurrentFeedId, "",mContext.getString(R.string.sensors_contact_forum),117);
    }

    @Override
    public void setRegisterReceiver() {
        if (mView != null) {
            Subscription mSubscription =
                    RxBus.getInstance().toObservable(Intent.class)
                    .filter(new Func1<Intent, Boolean>() {
                        @Override
                        public Boolean call(Intent intent) {
                            // Passes "broadcast_refresh" only when extras exist and either "isDel"
                            // is true or "resultType" is "1"; any Intent with action
                            // "refresh_group_frame_date" also passes.
                            if (intent == null) {
                                return false;
                            }
                            if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                                String type = intent.getStringExtra("resultType");
                                Bundle bundle = intent.getExtras();
                                if (bundle != null) {
                                    boolean isDel = bundle.getBoolean("isDel");
                                    if (isDel || "1".equals(type)) {
                                        return true;
                                    }
                                }
                            }
                            return TextUtils.equals(intent.getAction(), "refresh_group_frame_date");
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
                            if (mView != null) {
                                RefreshFrameReceiver();
                            }
                        }
                    });
            // Added to the composite so onDestroyPresenter cancels it along with the others.
            mSubscriptions.add(mSubscription);
        }
    }

    private void RefreshFrameReceiver() {
         // Waits one second before reloading; this timer is not kept in mSubscriptions, so the
         // mView check is what stops a reload after destroy.
         Observable.timer(1, TimeUnit.SECONDS)
                 .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (mView != null) {
                    getForumList(mCurrentFeedId);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // 117 is the create-forum request and 118 the forum page opened from the list or the
            // success view; other codes and non-OK results do nothing.
            switch (requestCode) {
                case 117:
                    if (data != null) {
                        new OpenForumAssist().showCreateForumSuccessView((Activity) mView.getContext(), data.getStringExtra("forumId"),
                                data.getStringExtra("feedId"), mContext.getString(R.string.sensors_contact_forum),118);
                    }
                    break;
                case 118:
                    getForumList(mCurrentFeedId);
                    break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling after unsubscribing makes a repeated destroy call skip this block.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mContext = null;
        mView = null;
    }
}
