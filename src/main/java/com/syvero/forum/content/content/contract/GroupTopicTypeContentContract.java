/*
 * MVP contract for a group's content list filtered by classification. The View renders
 * TrendsHomePageListItem lists and loading state, and the Presenter drives paging, item actions
 * and activity results. The Model turns a GroupContentTypeListInput into an rx Observable of
 * GroupContentListOutput. The View is typed as IBaseExtraView<Presenter>, which ties every view
 * implementation to this contract's Presenter.
 */
package com.syvero.forum.content.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.bean.GroupContentTypeListInput;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;

import java.util.List;

import rx.Observable;

public interface GroupTopicTypeContentContract {

    interface View extends IBaseExtraView<Presenter>{

        Activity getCurrentActivity();

        /**
         * The three updateList overloads differ only in their extra argument: a refresh flag,
         * nothing, or an item position.
         */
        void updateList(List<TrendsHomePageListItem> list, boolean isRefresh);

        void updateList(List<TrendsHomePageListItem> list);

        void updateList(List<TrendsHomePageListItem> list, int position);

        void updateElite(String contentId, List<TrendsHomePageListItem> trendsHomePageListItems, int position);

        void updateDelete(List<TrendsHomePageListItem> trendsHomePageListItems, int position);

        void setAdapterVisitFeedId();

        void loadStart();

        void loadEnd();

        void dismissLoadDialog();

        /**
         * setNoMoreData and complete both take a paging flag, but with opposite meanings:
         * noMoreData here versus hasMore in complete.
         */
        void setNoMoreData(boolean noMoreData);

        void showLoadDialog();

        void onGroupError(int errorCode);

        void updateLikeItem(List<TrendsHomePageListItem> trendsHomePageListItems, int position);

        void updateLikeComment(List<TrendsHomePageListItem> list);

        void updateLikeCommentView(GetLikeCommentNumOutPut output, int position);

        /**
         * Delivers the current user's feed id and the group membership flag together in one call.
         */
        void setIsInGroupAndMyFeedId(String myFeedId, boolean isInGroup);

        void setPullEnable(boolean pullEnable);

        void complete(boolean hasMore);

        /**
         * Hands the list widget out through the contract as a support-library RecyclerView.
         */
        RecyclerView getRecyclerview();

    }

    interface Presenter extends IBasePresenter{

        /**
         * Paging is split into a pull-down call and a pull-up call. Neither takes arguments, so
         * cursor state such as the input's start and end ids has to be held by the implementation.
         */
        void pullDownList();

        void getPullUpList();

        String getFeedId();

        void setFeedId(String feedId);

        String getForumId();

        void initData();

        OnTrendsItemClickListener getListener();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void createContent();

        void getRelationWithForum();

        @Override
        void onDestroyPresenter();
    }

    interface Model{

        /**
         * The only Model call, taking one request object and returning one Observable. Its input
         * carries the group, classification, cursor and line fields.
         */
        Observable<GroupContentListOutput> getGroupContentList(GroupContentTypeListInput input);

    }
}
