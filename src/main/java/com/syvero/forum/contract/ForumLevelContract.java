package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.TNPForumLevelItemOutput;
import com.syvero.forum.bean.TNPGetForumLevelSignInputFrom;
import com.syvero.forum.bean.TNPSignInStatusOutput;

import java.util.List;

import rx.Observable;

/**
 * Contract for a member's level page in a forum: daily sign-in, integral progress and the record
 * list.
 */
public interface ForumLevelContract {
    interface View extends IBaseExtraView<Presenter>{
        /**
         * show forum name
         * @param forumName
         */
        void showForumName(String forumName);

        /**
         * show avatar
         * @param avatarUrl
         */
        void showAvatarUrl(String avatarUrl);
        /**
         * show member level
         * @param level
         */
        void showLevel(String level);
        /**
         * show signin status
         */
        void signSuccess();
        /**
         * show signin record
         */
        void showRecord(List<TNPForumLevelItemOutput> forumLevelRecordList);
        /**
         * show the diff integral
         * @param oldIntegral
         * @param newIntegral
         */
        void showDiffIntegral(int oldIntegral, int newIntegral);
        /**
         * show the progress bar of integral
         * @param diffIntegral
         */
        void showIntegralProgress(double diffIntegral, double totalIntegral);
        /**
         * show toast info
         * @param msg
         */
        void showToast(String msg);

        void setInviteSuccess();

        void showSignSuccessToast();

    }

    interface Presenter extends IBasePresenter{
        /**
         * get froum level data
         */
        void getForumLevelData();

        /**
         * get forum feed data
         */
        void getForumFeedData();

        /**
         * init data
         * @param forumId
         * @param forumName
         */
        void initData(String forumId, String forumName);
        /**
         * judge whether every signin
         */
        void getSignInStatus();
        /**
         * clickSignIn
         */
        void onClickSignIn();
        /**
         * clickPublish
         */
        void onClickPublish();
        /**
         * clickinviteMember
         */
        void onClickInviteMember();

        /**
         * deal question list
         */
        void dealOpenWeb();

        /**
         * onActivityResult
         */
        void onActivityResult(int requestCode, int resultCode, Intent resultIntent);

    }
    interface Model {
        /**
         * sign in every day
         */
        Observable<Object> signInEveryDay(TNPGetForumLevelSignInputFrom inputForm);
        /**
         * get forum sign in status
         */
        Observable<TNPSignInStatusOutput> getSignInStatus(TNPGetForumLevelSignInputFrom inputForm);
    }
}
