/*
 * Declares the contract for a forum main screen. The model returns rx Observables for forum info,
 * top titles, sign-in status, signing in, registered apps (as a flat list and as a map keyed by
 * String) and group search. The presenter loads and signs in, joins the forum, and updates stored
 * forum data and the feed. It also turns app and group-chat items into OpenAppInfo for opening.
 * The view shows the header, announcements, sign status, pull-to-refresh state, network errors and
 * a result code.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.CAddLinkForSettingBean;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.forum.bean.SearchGroupOutput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ForumMainChangeContract {
    interface Model {
        Observable<ForumMainForumInfo> getForumMainInfo(String forumId);

        Observable<ContentTitleListOutput> getTopTitleList(SignInInput signInInput);

        Observable<ContentStatusOutput> getSignInStatus(SignInInput signInInput);

        Observable<ContentStatusOutput> signIn(SignInInput signInInput);

        Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String forumId);

        /**
         * Unlike getRegisteredAppList, this also takes a user id and yields the apps grouped in a
         * HashMap keyed by String rather than as one flat list.
         */
        Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String forumId, String userId);

        Observable<SearchGroupOutput> searchGroup(String forumId);
    }

    interface View extends IBaseExtraView<Presenter> {

        void addAnnounceData(List<ForumAnnouncementBean> forumAnnouncementBeanList);

        void hideAnnounceData();

        void initContentListView();

        void updateHeadView(ForumMainBean forumMainBeanTemp);

        void updateSignStatus(boolean isSign, boolean isForumCreator);

        void switchTopTitleBar(boolean isModifyForum);

        void pullToRefreshStart();

        void pullToRefreshComplete();

        void showNetErrorView();

        void setResultCode(int code);

        void setIsNeedRefresh(boolean isNeedRefresh);

        void setReadyIsNeedRefresh();

        void destroySelf();

        @Override
        void dismissLoadingDialog();
    }

    interface Presenter extends IBasePresenter {
        void joinForum(String visitId);

        void updateMyForumDBData();

        void updateForumFeed();

        void getForumBaseInfoData();

        void signForum();

        ForumMainBean getForumBaseInfo();

        ContentGroupInfo getForumContentData();

        Map<String, Object> getCustomMapping(long m_type);

        OpenAppInfo getOpenAppData(ForumMainAppsItem forumMainAppsItem);

        OpenAppInfo getOpenGroupChatData(ForumMainGroupContentItem forumMainGroupContentItem);

        void tryDismissLoadingDialog();

        /**
         * The flag chooses whether a feed update goes with the data load, while updateForumFeed is
         * also exposed as a call of its own.
         */
        void convertVisitIdAndGetData(boolean isNeedUpdateForumFeed);

        CAddLinkForSettingBean getAddLinkForSettingBean();

        boolean isInGroup();

        boolean isCommunicAble();

        boolean getCurrentDataStatus();

        void updateContentStatus(int status);

        OpenAppInfo getOpenActivityData(ForumMainAppsItem forumMainAppsItem);

        void initData(Intent in);

        /**
         * Takes the Android activity-result triple, so the hosting screen has to forward its own
         * onActivityResult here for the presenter to see returned data.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void getForumSignData();
    }
}
