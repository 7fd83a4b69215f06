/*
 * Filters the user's forum list by a search key for a search screen. On first load, loadData
 * fetches the list for the feed through ForumOperation and runs the filter once it arrives. Later
 * calls reuse the cached list. Each forum is kept when its group name contains the key, and the
 * matches go to the view together with the key. openFeed opens a tapped forum through the router
 * behind a 500 ms double-tap guard, and onDestroyPresenter clears the cache and cancels
 * subscriptions.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.business.listener.ModelListener;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumSearchContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.router.FrameModuleRouter;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ForumSearchPresenter implements ForumSearchContract.Presenter {
    //防止连续点击
    private static long mLastClickTime;
    private ForumSearchContract.View mView;
    private CompositeSubscription mSubscription;
    private String mCurrentFeedId;
    private String mSearchKey;
    private Context mContext;
    /**
     * Cache of the last fetched forums; a fetch replaces it rather than merging.
     */
    List<MyForumBean> mSearchDataList = new ArrayList<MyForumBean>();

    public ForumSearchPresenter(ForumSearchContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        this.mContext = mView.getContext();
    }

    @Override
    public void loadData(String feedId, String searchKey, boolean isFirstLoad) {
        mCurrentFeedId = feedId;
        mSearchKey = searchKey;
        // Non-first loads skip the network and filter the cached list with the new key.
        if (!isFirstLoad){
            loadSearchData(mSearchKey, mCurrentFeedId, mSearchDataList);
            return;
        }
        loadGroupData();
    }

    private void loadGroupData() {
        ForumOperation.getInstance()
                .getMyForumList(mCurrentFeedId, new ModelListener<List<MyForumBean>>() {
                    @Override
                    public void onSuccess(final List<MyForumBean> data) {
                        mSearchDataList = data;
                        // With an empty key the fetch only fills the cache and shows nothing.
                        if (!TextUtils.isEmpty(mSearchKey)) {
                            loadSearchData(mSearchKey, mCurrentFeedId, data);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
    }

    @Override
    public void loadSearchData(String filter, String feedId, List<MyForumBean> mDataList) {
        // Matching uses the stored mSearchKey set by loadData; an empty key leaves the view as it
        // was.
        if (!TextUtils.isEmpty(mSearchKey)) {
            if (mDataList == null || mDataList.size() == 0) {
                mView.showSearchListViewData(null, null);
                return;
            }
            List<MyForumBean> mSearchList = new ArrayList<MyForumBean>();
            for (MyForumBean feed : mDataList) {
                if (feed == null){
                    continue;
                }
                // Case-sensitive substring test: key "ab" matches group name "Tab" but not "AB".
                if (feed.getGroupName().contains(mSearchKey)){
                    mSearchList.add(feed);
                }
            }
            // When nothing matches, an empty list is sent, unlike the null pair sent when there is
            // no data at all.
            mView.showSearchListViewData(mSearchList, mSearchKey);
        }
    }

    @Override
    public void openFeed(MyForumBean data) {
        if (isFastDouble() || data == null) {
            return;
        }
        FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
        frameModuleRouter.openFrame((Activity) mContext, data.getCardFeedId(),
                data.getGroupFeedId(),"");
    }

    private boolean isFastDouble() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Example: taps at 1000 ms and 1300 ms give timeD 300, so the second is dropped and
        // mLastClickTime stays 1000; a tap at 1600 gives 600 and passes. A clock moving backwards
        // gives a negative difference and is let through.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        
        if (mSearchDataList != null){
            mSearchDataList.clear();
            mSearchDataList = null;
        }
    }
}
