/*
 * Defines the roles for the personal feedback form. submitSuggestion takes no arguments, because
 * the View exposes getters for the suggestion, type, name and log choice that it can read from.
 * The Presenter also handles activity results for added pictures. The Model sends one
 * TNPUserFeedBackInput.
 */
package com.syvero.tuser.setting.contract;

import android.content.Intent;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.FeedBackQuestionBean;
import com.syvero.tuser.common.tnp.TNPUserFeedBackInput;

import java.util.List;

import rx.Observable;

public interface PersonalFeedBackContract {

    interface Presenter extends IBasePresenter {

        void loadData();

        void dealBackData(int requestCode, int resultCode, Intent data);

        void submitSuggestion();
    }

    interface View extends IBaseExtraView<Presenter> {

        void showNewPicture(List<String> photoLists);

        void enableSubmit();

        void openAddPicture();

        String getSuggestion();

        String getType();

        String getName();

        void showData(List<FeedBackQuestionBean> cateList);

        /**
         * Takes a debug mode flag, so the upload log option is shown or hidden depending on
         * whether that flag is set.
         */
        void showOrHideUploadLog(boolean isDebugMode);

        void clickUploadLog();

        boolean isSelectUploadLog();
    }

    interface Model {

        Observable<Object> submitSuggestion(TNPUserFeedBackInput suggestOutput);
    }
}
