/*
 * Declares the view and presenter for a forum's member list. The presenter loads group members,
 * searches them by key with a page counter, sets managers and deletes members. It also handles
 * invites, back presses and activity results. The view receives the members, animation input,
 * permission type, paging state and toasts.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;

import java.util.List;

public interface ForumMembersContract {

    interface View extends IBaseExtraView<Presenter> {
        void setMemberData(List<ParticipantMemberBean> participantMemberList);

        void setAnimationShow(List<ParticipantMemberBean> participantMemberList, List<TNPSearchGroupMemberOutput> searchGroupMemberList);

        void setPermissionType(String ability);

        void setInviteVisibility(boolean visible);

        void finishLoad();

        void showDataView();

        void showToast(String msg);

        void showNoNetView();

        void setHasMore(boolean hasMore);

        void showErrorToast(String msg);

        void showOkToast(String msg);

        void showSearchEmpty();
    }

    interface Presenter extends IBasePresenter {

        void getGroupMemberData();

        void onInviteMembersClick();

        void setManager(ParticipantMemberBean partMemBean, String managerType);

        void deleteMember(ParticipantMemberBean partMemBean, String managerType);

        void onBackPressed();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Search state is driven through the presenter: searchPageNumberPlusOne advances its page,
         * and clearFilterList and clearGroupMemberList empty its lists. setHasMore and
         * showSearchEmpty report the outcome back to the view.
         */
        void searchMember(String key);

        void clearFilterList();

        void clearGroupMemberList();

        void searchPageNumberPlusOne();
    }
}
