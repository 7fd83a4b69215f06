/*
 * Shows the forums a card created. It collects the card's forum ids from MyForumDB, passes them to
 * the feed router, and then reads the list from ForumFeedDBMgr. The router's result is ignored:
 * success and failure both end in showCreated, which reads the local table. Deleting removes the
 * group on the server, then its local row, then reloads the list through the same path. All
 * requests share one CompositeSubscription, which onDestroyPresenter cancels when it drops the
 * view.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.widget.AdapterView;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.R;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumFeedModuleRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the forums a card created: read from the local forum table (permission type 1,
 * aspect "2"); a forum opens its main page, and its creator can remove it.
 */
public class MyCreateForumPresenter implements MyCreateForumContract.Presenter {
    /**
     * Passed to findGroupBySearch as the aspect filter that selects created forums.
     */
    private static final String ASPECT_CREATED = "2";
    private MyCreateForumContract.View mView;
    private final MyCreateForumContract.Model mModel = new GroupModel();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final String mCardFeedId;
    /**
     * The last list read for the view; each showCreated call replaces it.
     */
    private List<TNPFeed> mList;

    public MyCreateForumPresenter(MyCreateForumContract.View view, String fromType, String currentCardFeedId, String beVisitFeedId) {
        mView = view;
        mCardFeedId = currentCardFeedId;
    }

    /**
     * The card's forums' feeds are fetched first where the feed store lacks them (a forum just
     * created), then the list is read.
     */
    @Override
    public void updateData() {
        if (mView == null) {
            return;
        }
        List<String> forumIds = new ArrayList<>();
        List<MyForum> forums = MyForumDB.getInstance().getMyFeedIdsByForum(mCardFeedId);
        // The null check in the loop condition turns a null result into an empty id list.
        for (int i = 0; forums != null && i < forums.size(); i++) {
            forumIds.add(forums.get(i).getFeedId());
        }
        // The feeds this emits are not used; the list is read from the local table only once the
        // call ends.
        mSubscription.add(new ForumFeedModuleRouter().obtainFeedList(forumIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list is still read from the local table and shown.
                        showCreated();
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        showCreated();
                    }
                }));
    }

    private void showCreated() {
        if (mView != null) {
            // Runs on the main thread, since both callers are observed there; the third argument
            // is passed as null.
            mList = ForumFeedDBMgr.getInstance().findGroupBySearch(mCardFeedId, ASPECT_CREATED, null);
            mView.showData(mList);
        }
    }

    @Override
    public void onListViewPullDownToRefresh() {
        // updateData only starts the asynchronous load, so the refresh indicator ends right away,
        // before the list arrives.
        updateData();
        if (mView != null) {
            mView.listViewRefreshComplete();
        }
    }

    @Override
    public void onListViewPullUpToRefresh() {
        // There is no paging; a pull up only ends the refresh indicator.
        if (mView != null) {
            mView.listViewRefreshComplete();
        }
    }

    @Override
    public void onListViewItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // The cast assumes the adapter holds TNPFeed items.
        TNPFeed feed = (TNPFeed) parent.getItemAtPosition(position);
        if (feed != null && mView != null) {
            new ForumFeedProvider().toForumMainActivity((Activity) mView.getContext(), mCardFeedId, feed.getFeedId());
        }
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id) {
        TNPFeed feed = (TNPFeed) parent.getItemAtPosition(position);
        if (feed != null && mView != null) {
            // A long press only shows the dialog; the removal itself happens in deleteGroup.
            mView.showDeleteDialog(position, mCardFeedId, feed.getFeedId());
        }
    }

    @Override
    public void deleteGroup(int position, final String cardId, final String groupId) {
        // Only the forum's feed id is sent; the position argument is not used.
        TNPRemoveGroupInput input = new TNPRemoveGroupInput();
        input.setFeedId(groupId);
        mSubscription.add(mModel.removeGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.forum_delete_fail));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The local row is removed before the view check, so it goes even after
                        // the screen is destroyed; the reload then reads the table without it.
                        ForumFeedDBMgr.getInstance().deleteMyGroup(groupId, cardId);
                        if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.forum_delete_success));
                            updateData();
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
        mView = null;
    }
}
