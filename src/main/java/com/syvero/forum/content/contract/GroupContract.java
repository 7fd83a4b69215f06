/*
 * Declares the view, presenter and model roles for a group content list screen as three nested
 * interfaces. IBaseExtraView is parameterized with this contract's own Presenter, which ties each
 * view implementation to its matching presenter type. The model hands back group content as an
 * RxJava Observable of GroupContentListOutput built from a GroupContentListInput, so a caller
 * subscribes to receive data instead of getting a return value. The view is always given the full
 * TrendsHomePageListItem list, together with either a position or a load-more flag.
 */
package com.syvero.forum.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.content.bean.GroupContentListInput;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;

import java.util.List;

import rx.Observable;

public interface GroupContract {
    interface View extends IBaseExtraView<Presenter> {
        RecyclerView getRecyclerview();

        void loadStart();

        void loadEnd();

        /**
         * This updateList overload takes a boolean and the one further down takes an int position,
         * so Java picks between them by the type of the second argument.
         */
        void updateList(List<TrendsHomePageListItem> groupList, boolean isLoadMore);

        void updateDelete(List<TrendsHomePageListItem> groupList, int position);

        void updateLikeItem(List<TrendsHomePageListItem> groupList, int position);

        void updateElite(String rssId, List<TrendsHomePageListItem> groupList, int position);

        void updateListAdded(List<TrendsHomePageListItem> groupList, int position);

        void updateList(List<TrendsHomePageListItem> groupList, int position);

        void updateLikeComment(List<TrendsHomePageListItem> groupList);

        void complete(boolean isSuccess);

        void setAdapterVisitFeedId();

        void setRightBtnShowState(boolean hasPermission);

        boolean isScrollTop();

        void scrollToTopAndResetState();

        void addGroupData(String feedId);

        Activity getCurrentActivity();
    }

    interface Presenter extends IBasePresenter {
        void pullDownList();

        void getPullUpList();

        void createContent();

        String getFeedId();

        String getForumId();

        /**
         * Has the same signature as Activity.onActivityResult, so a hosting screen can pass its
         * result callback straight through to the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        OnTrendsItemClickListener getListener();
    }

    interface Model {
        Observable<GroupContentListOutput> getGroupContentList(GroupContentListInput input);
    }
}
