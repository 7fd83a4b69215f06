/*
 * Refreshes the user's forum list from the server and reports completion through a router
 * VPromise. incrementUpdateForumFeeds fetches on an IO thread. On the main thread it sends a
 * "refresh_group_frame_date" intent over RxBus when groups come back, which the forum list
 * presenter's filter accepts, and then resolves the promise; an error rejects it.
 * fullUpdateForumFeeds resets the per-user forum version in shared preferences to "0" and then
 * runs the same fetch.
 */
package com.syvero.forum.presenter;

import android.content.Intent;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.tnetwork.utils.SharedPreferencesUtil;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.interfaces.IIncrementModelCallback;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tutils.ThreadPool;
import com.solbeto.router.VPromise;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumIncrement {

    /**
     * 增量更新论坛列表
     *
     * @param promise
     */
    public void incrementUpdateForumFeeds(final VPromise promise) {
        // The GroupModel fetch runs on an IO thread and delivers on the main thread, so the RxBus
        // send and the promise calls happen there.
        new GroupModel().getMyForum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyForumResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //更新失败
                        if (promise != null) {
                            // The original error is wrapped in a new Exception before rejecting.
                            promise.reject(new Exception(e));
                        }

                    }

                    @Override
                    public void onNext(MyForumResult myForumResult) {
                        // The result must not be null; a result without a group list sends no
                        // refresh. Only the first forum's card and group ids are sent with the
                        // refresh broadcast.
                        if (myForumResult.getMyGroupList() != null && myForumResult.getMyGroupList().size() > 0) {
                            List<String> feedIdList = new ArrayList<>();
                            for (MyForumBean myForumBean : myForumResult.getMyGroupList()) {
                                feedIdList.add(myForumBean.getGroupFeedId());
                            }
                            MyForumBean myForumBean = myForumResult.getMyGroupList().get(0);
                            RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date").putExtra("visitFeedId", myForumBean.getCardFeedId()).putExtra("beVisitFeedId", myForumBean.getGroupFeedId()));
                        }
                        // The promise resolves after every successful result, including one with
                        // no groups.
                        if (promise != null) {
                            promise.resolve(new Object());
                        }
                    }
                });
    }

    /**
     * 全量更新论坛列表
     *
     * @param promise
     */
    public void fullUpdateForumFeeds(final VPromise promise){
        //将论坛的同步标识设置为0
        String key = "forum_version" + LoginUtils.getInstance().getId();
        // The key is the prefix plus the login id, so id "42" gives "forum_version42". The value
        // is written before the fetch starts, and the promise is settled by
        // incrementUpdateForumFeeds.
        SharedPreferencesUtil.getInstance().setString(key, "0");

        //调用增量更新接口重新拉取
        incrementUpdateForumFeeds(promise);
    }

    /**
     * Feed list callback that holds the promise it settles. On success it resolves after handing
     * any non-empty list to ForumFeedModuleRouter. On failure it rejects.
     */
    private static class IncrementCardCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        private VPromise promise;

        public IncrementCardCallBack(VPromise promise) {
            this.promise = promise;
        }

        @Override
        public void onSuccess(PhenixMeta phenixMeta, final List<TNPFeed> data) {
            // The superclass handler runs first on the calling thread. Storing the list and
            // resolving happen afterwards on a pool thread.
            super.onSuccess(phenixMeta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // An empty or null list skips storing, but the promise below is still
                    // resolved.
                    if (data != null && data.size() > 0) {
                        //更新同步的数据
                        ForumFeedModuleRouter feedModuleRouterGroup = new ForumFeedModuleRouter();
                        feedModuleRouterGroup.addOrUpdateFeedList(data);
                    }

                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }

        @Override
        public void onFail(int code) {
            // Rejects with an exception carrying no message, so the failure code is not passed on.
            if (promise != null) {
                promise.reject(new Exception());
            }
        }
    }
}
