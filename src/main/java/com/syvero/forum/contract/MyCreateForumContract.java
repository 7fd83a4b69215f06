/*
 * Declares the contract for the list of groups a user created. The model fetches member counts and
 * removes or recommends groups. The presenter handles pull refresh, item clicks, long clicks and
 * deletes. The view shows TNPFeed lists, prompts and a delete dialog.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;

import java.util.List;

import rx.Observable;

public interface MyCreateForumContract {
    interface Model {
        /**
         * getGroupMemberCount and addGroupRecommendation each come in two forms: one returns an rx
         * Observable, the other returns void and reports through a ToonModelListener callback.
         */
        Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm);

        void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, ToonModelListener<TNPGetGroupMemberCountOutput> toonModelListener);

        Observable<Object> removeGroup(TNPRemoveGroupInput tnpRemoveGroupInput);

        void addGroupRecommendation(TNPCreateGroupRecommendInputForm tnpCreateGroupRecommendInputForm, ToonModelListener<Object> toonModelListener);

        Observable<Object> addGroupRecommendation(TNPCreateGroupRecommendInputForm tnpCreateGroupRecommendInputForm);
    }

    interface View extends IBaseExtraView<Presenter> {

        void setData(List<TNPFeed> listTnpFeed);

        void showImageViewPromptShort(String text);

        void showTextViewPromptShort(String text);

        void refreshData();

        void showData(List<TNPFeed> list);

        void listViewRefreshComplete();

        /**
         * Takes the same three values as Presenter.deleteGroup, so the dialog can hand them back
         * unchanged when the delete is confirmed.
         */
        void showDeleteDialog(int position, String talkId, String managerType);
    }

    interface Presenter extends IBasePresenter {

        void onListViewPullUpToRefresh();

        void onListViewPullDownToRefresh();

        void updateData();

        /**
         * Both AdapterView callbacks fully qualify android.view.View because the simple name View
         * here means the nested contract interface.
         */
        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void deleteGroup(int position, String talkId, String managerType);

        void onBackPressed();

        void onListViewItemClick(AdapterView<?> parent, android.view.View view, int position, long id);
    }
}
