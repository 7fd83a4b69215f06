/*
 * Declares the contract for choosing one of the user's forums. The model yields a MyForumResult
 * Observable. The presenter loads forums for a feed id, handles card selection and registers a
 * receiver. The view shows MyForum entries, the feed, expansion state and a share verdict with
 * text.
 */
package com.syvero.forum.contract;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.MyForumResult;

import java.util.List;

import rx.Observable;

public interface SelectForumContract {

    interface Model {
        Observable<MyForumResult> getMyForum();
    }

    interface View extends IBaseExtraView<Presenter> {
        void showForumListData(List<MyForum> subForums);

        void setFeedId(TNPFeed mTnpFeed);

        void setExpand(boolean isExpand);

        void ShareStatus(boolean isOkShare, String txt);
    }

    interface Presenter extends IBasePresenter {
        void getForumData(String feedId);

        /**
         * The first argument is a view; currForumId is the forum being selected.
         */
        void SelectCard(android.view.View view, String currForumId);

        void RegisterReceiver();
    }
}
