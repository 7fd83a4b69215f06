/*
 * Declares the model-view-presenter contract for a forum's ranked member list. The model returns
 * an rx Observable of the sign-in list for a forum id. The presenter loads data per list type,
 * sends friend requests and opens links. The view receives rows, empty or network-error states and
 * friend status, and is typed to this presenter through IBaseExtraView.
 */
package com.syvero.forum.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.bean.ForumTalentListBean;

import java.util.List;

import rx.Observable;

public interface ForumListTalentContract {
    interface Model {
        Observable<ForumSignInListResponse> getSignInList(String forumId);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * The int type tells which list a call concerns, and the same parameter appears on
         * getData, showEmptyDataView and addFriend, so one view can hold several ranking lists
         * told apart by that value.
         */
        void setRankingList(int type, List<ForumTalentListBean> signInListResponse, String forumId);

        void showEmptyDataView(int type);

        void showToast(String msg);

        void showNetErrorView();

        void setFriendStatus(String toonId, boolean remark);
    }

    interface Presenter extends IBasePresenter {
        void getIntents(Intent intent);

        void getData(final int type);

        void registerReceiver();

        void updateFeedList(int whichTab);

        void addFriend(int type, ForumTalentListBean headerBean);

        void openFrame(Activity activity, String linkUrl);
    }
}
