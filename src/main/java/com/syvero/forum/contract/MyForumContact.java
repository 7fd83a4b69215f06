/*
 * Declares the contract for the user's own forum page. The model returns forum levels for a
 * feed-list string, the comment count, and a MyForumBean list built from a feed list. The
 * presenter loads data, registers a receiver and navigates to a forum, forum creation, topics and
 * comments. The view shows the list, the counts or an empty state.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.bean.MyForumLevelResponse;

import java.util.List;

import rx.Observable;

public interface MyForumContact {
    interface Model {
        Observable<MyForumLevelResponse> getForumLevel(String feedlist);

        Observable<MyForumDataBean> getCommentCount();

        Observable<List<MyForumBean>> getMyForumLevel(String feedlist, List<MyForumBean> feedIdList);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setForumListView(List<MyForumBean> forum);

        void setCommentView(MyForumDataBean forumDataBean);

        void setEmptyDataView();
    }

    interface Presenter extends IBasePresenter {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void JumpMyForum(MyForumBean myForumBean);

        void JumpCreateForum(String feedId);

        void JumpMyTopic();

        void JumpMyComment();

        void getData();

        void RegisterReceiver();

        void getCommentCount();
    }
}
