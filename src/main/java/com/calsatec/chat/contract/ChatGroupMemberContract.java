/*
 * Declares the view, presenter and model roles for a group-chat member screen, with the view and
 * presenter typed against each other through the IBaseView and IBasePresenter generics. Every view
 * method is a void setter, refresh, toast or loading-dialog toggle, so data flows one way from
 * presenter to view. Most presenter calls take the group tmail and the own tmail as arguments
 * instead of reading them from shared state. The model is not generic and mixes synchronous
 * database reads and writes with rx Observable server calls. Two of its model calls report through
 * a ModelListener callback instead of an Observable.
 */
package com.calsatec.chat.contract;

import android.content.Intent;
import android.support.v4.util.Pair;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatList;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

import rx.Observable;

public interface ChatGroupMemberContract {

    interface View extends IBaseView<Presenter> {

        void changeMyTmail(String myTmail);

        void setMemberTmail(List<TmailDetail> list);

        void setMemberSize(int size);

        void refreshAdapter();

        void showSearchResult(String keyword, List<TmailDetail> result);

        void showToast(String info);

        void showGetMemberLoadingDialog(String message);

        void cancelGetMemberLoadingDialog();

    }

    interface Presenter extends IBasePresenter<View> {

        void getChatGroup(String groupTmail, String myTmail);

        /**
         * Unlike the other presenter methods, this one returns a boolean at once.
         */
        boolean isChatGroupCreate(String chatTmail);

        /**
         * The caller passes in the list to search each time, because the interface holds no member
         * list of its own.
         */
        void obtainSearchResult(List<TmailDetail> list, String keyword);

        void getGroupMembers(String groupTmail, String myTmail);

        void deleteChatGroupMember(String groupTmail, String myTmail, List<TmailDetail> delList);

        void onGoFrame(String groupTmail, String myTmail);

        void onGoToFrame(String groupTmail, TmailDetail tmailDetail);

        void onGoToRemoveMember(String groupTmail, String myTmail, List<TmailDetail> list);

        void onGoToChooseContact(String groupTmail, String myTmail, List<TmailDetail> list);

        void setBack();

        /**
         * Beyond the standard Android request code, result code and Intent, the caller must also
         * pass the group and own tmail with each result.
         */
        void onActivityResult(String groupTmail, String myTmail, int requestCode, int resultCode, Intent data);
    }

    interface Model {

        /**
         * chatGroupFrom is varargs, so callers may pass zero or more source values. What an empty
         * array selects is left to the implementation.
         */
        List<TNPGroupChat> getChatGroupByTmailFromDB(String tmail, int... chatGroupFrom);

        void updateGroupChatMembers(List<TNPGroupChatMember> groupMembers);

        List<String> getGroupTmailsByMemberTmailFromDB(String memberTmail);

        TNPGroupChatMember getGroupChatMemberByIdFromDB(String groupTmail, String memberTmail);

        List<TNPGroupChat> searchChatGroupFromDB(String groupTmail);

        TNPGroupChat getGroupChatInfoFromDB(String groupTmail);

        long addFullSearchGroupChatMembers(List<TNPGroupChatMember> list);

        /**
         * The rename, destroy, quit, remove and add server calls all emit a Pair of TmailMetaBean
         * and an untyped Object payload. The fetch and member-update calls emit the typed bean or
         * member list instead.
         */
        Observable<Pair<TmailMetaBean, Object>> updateChatGroupName(String groupTmail, String myTmail, String name);

        /**
         * This overload reports through a ModelListener. The one taking only a tmail returns an
         * Observable of TNPGroupChat instead. Java picks the overload by whether a listener is
         * passed.
         */
        void getChatGroupDesByGroupTmailFromServer(String groupTmail, ModelListener<TNPGroupChat> modelListener);

        Observable<Pair<TmailMetaBean, Object>> destroyChatGroup(String groupTmail);

        Observable<Pair<TmailMetaBean, Object>> quitChatGroup(String groupTmail, String myTmail, String atTmail);

        Observable<Pair<TmailMetaBean, Object>> destroyGroupChat(String tmail);

        List<TNPGroupChatMember> getChatGroupMembersFromDB(String groupTmail);

        Observable<TNPGroupChat> getChatGroupDesByGroupTmailFromServer(String tmail);

        Observable<TNPGroupChatList> getChatGroupDesByGroupTmailsFromServer(List<String> list);

        Observable<List<TNPGroupChatMember>> getChatGroupMemberByGroupTmailFromServer(String groupTmail);

        /**
         * Takes the same varargs source filter as getChatGroupByTmailFromDB.
         */
        long getGroupDesCountByTmailFromDB(String tmail, int... chatGroupFrom);

        int getGroupChatMemberCount(String group_gid);

        Observable<List<TNPGroupChatMember>> updateChatGroupMembers(String groupTmail);

        Observable<List<TNPGroupChatMember>> updateChatGroupMemberBySync(List<TNPGroupChatMember> list);

        Observable<Pair<TmailMetaBean, Object>> removeChatGroupMembers(List<TmailDetail> mGroupMembers, String groupTmail, String myTmail);

        /**
         * Adds one member given as a tmail string. addChatGroupMembers takes a list of TmailDetail
         * instead, and both emit the same Pair type.
         */
        Observable<Pair<TmailMetaBean, Object>> addMembersToChatGroup(String groupTmail, String myTmail, String mineAccountNumber, String tmail, int million);

        long addFullSearchGroupChatMember(TNPGroupChatMember groupMember);

        /**
         * memberTypes is varargs and may be empty at compile time.
         */
        void deleteFullSearchGroupChatMemberByTmail(String groupTmail, String tmail, int... memberTypes);

        void deleteGroupByGroupTmail(String groupTmail);

        /**
         * Any number of tmails may be passed, including none.
         */
        void deleteFullSearchGroupChatByTmail(String... tmails);

        long addFullSearchGroupChats(List<TNPGroupChat> list);

        long addFullSearchGroupChat(TNPGroupChat groupChat);

        void removeGroupChatMember(String groupTmail, String tmail);

        Observable<Pair<TmailMetaBean, Object>> addChatGroupMembers(List<TmailDetail> list, String groupTmail, String myTmail, String mineAccountNumber, int million);

        /**
         * The final on list and callback is not part of an interface method's signature, so
         * implementers need not repeat it.
         */
        void createChatGroup(String myTmail, String mineAccountNumber, String name, final List<TmailDetail> list, String memberTmail, String members, long groupLimit, final ModelListener<TNPGroupChat> callback);

        void addOrUpdateGroupChat(TNPGroupChat chatGroup);

        String getMyTmailByGroupTmail(String tmail);

        /**
         * Gives a synchronous membership answer for a group and member tmail pair.
         */
        boolean isChatGroupMember(String tmail, String memberTmail);

    }
}
