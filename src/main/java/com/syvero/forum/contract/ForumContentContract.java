/*
 * Connects a forum content feed to its presenter and model. The View hands its RecyclerView to the
 * presenter, and the presenter exposes the forum id and feed id it works with and handles activity
 * results. The model loads content through getGroupContentList as an Observable and returns linked
 * group info from getGroupInfo.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.bean.ForumContentListOutput;
import com.syvero.forum.bean.GroupContentListInput;

import rx.Observable;

public interface ForumContentContract {
    /**
     * The presenter receives the list widget itself rather than data-setting calls.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 获取recyclerview
         *
         * @return
         */
        RecyclerView getRecyclerview();
    }

    /**
     * Both ids are returned as strings.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取forumid
         *
         * @return
         */
        String getForumId();

        /**
         * 获取feedid
         *
         * @return
         */
        public String getFeedId();

        /**
         * onActivityForResult
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * getGroupInfo is the only synchronous member here: it returns ContentGroupInfo directly
     * instead of an Observable.
     */
    interface Model {
        /**
         * 获取论坛内容数据
         *
         * @param input
         * @return
         */
         Observable<ForumContentListOutput> getGroupContentList(GroupContentListInput input);

        /**
         * 获取论坛关联信息
         */
        public ContentGroupInfo getGroupInfo();
    }
}
