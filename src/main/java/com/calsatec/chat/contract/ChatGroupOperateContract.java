/*
 * Declares the MVP roles for a group-chat settings screen. The view is made only of void setters
 * for name, members, address, check and top status, owner-dependent buttons, dialogs and toasts.
 * Most presenter actions take the selected group tmail and the own tmail. Three synchronous
 * boolean checks sit alongside them: isCurrentTmailGroupOwner, isChatGroupCreate and
 * checkChatGroupExist. The model reads stored members synchronously and returns rx Observables for
 * quit, destroy, member refresh, member listing and member add.
 */
package com.calsatec.chat.contract;

import android.support.v4.util.Pair;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

import rx.Observable;

public interface ChatGroupOperateContract {

    interface View extends IBaseView<Presenter> {

        void changeMyTmail(String feedTmail);

        void setChatGroupName(String name);

        /**
         * Ownership arrives in the same call as the member list, so the view can render both
         * together.
         */
        void setChatGroupMembers(List<TmailDetail> list, boolean isOwner);

        void setChatCheckStatus(boolean status);

        void setChatTopStatus(boolean status);

        void showGroupTransferView(boolean isGroupManager);

        /**
         * Takes an int toast type plus a detail string. The member contract's toast takes a single
         * string.
         */
        void showToast(int toastType, String issueInfo);

        void showOverMembersSizeDialog();

        void showQuitChatGroupFailDialog();

        void updateExitButton(boolean isOwner);

        void setChatGroupAddress(String localLocation);

        void showOperateLoadingDialog(String message);

        void cancelOperateLoadingDialog();

    }

    interface Presenter extends IBasePresenter<View> {

        void onGoFrame(String selectedTmail, String myTmail);

        void reportClickListener(String chatTmail, String myTmail, String menuType);

        void onSetChatBackground(String middleMeta);

        void setDisturbStatus(String selectedTmail, String myTmail, boolean status);

        void setTopChat(String selectedTmail, String myTmail, boolean status);

        void onClearGroupChatMessages(String selectedTmail, String myTmail);

        void onQuitChatGroup(String selectedTmail, String myTmail);

        void setResult();

        /**
         * The caller supplies the request code rather than taking a constant from this interface.
         */
        void onGoToTransfer(String selectedTmail, String myTmail, int requestCode);

        void onGoToChooseContact(String selectedTmail, String myTmail, int requestCode);

        void getChatGroupMembers(String selectedTmail, String myTmail);

        void changeGroupName(String s, String selectedTmail);

        void addNewMemberToGroup(String selectedTmail, String myTmail, List<TmailDetail> delList);

        void onGoToRemoveMember(String selectedTmail, String myTmail, int deleteMember);

        void onGoChatGroupMember(String selectedTmail, String myTmail, int adminTmail, int selectedIndex);

        void getChatGroupInfo(String selectedTmail, String myTmail);

        void backFromSingleAdd();

        void onGoChatGroupQrCode(String selectedTmail, String myTmail);

        /**
         * Takes no arguments, so it answers from whatever state the implementation holds.
         * isChatGroupCreate and checkChatGroupExist take the group tmail instead.
         */
        boolean isCurrentTmailGroupOwner();

        boolean isChatGroupCreate(String selectedTmail);

        void deleteMembers(String selectedTmail, String myTmail, List<TmailDetail> delList);

        /**
         * Takes a plain Object, so any type checking falls to the implementation.
         */
        void setChatBgObject(Object obj);

        boolean checkChatGroupExist(String selectedTmail);

        void openChatFiles(String selectedTmail, String myTmail);

        void openChatDBDataActivity(String selectedTmail, String myTmail);
    }

    interface Model {


        /**
         * A synchronous read, unlike the Observable-returning calls below it.
         */
        List<TNPGroupChatMember> getChatGroupMembers(String selectedTmail);

        Observable<Pair<TmailMetaBean, Object>> quitChatGroup(String groupId, String myTmail, String atTmail);

        Observable<Pair<TmailMetaBean, Object>> destroyChatGroup(String tmail);

        Observable<List<TNPGroupChatMember>> updateChatGroupMembers(String groupId);

        Observable<List<TmailDetail>> getGroupMembers(String selectedTmail, String myTmail);

        /**
         * Has no trailing int parameter, unlike the member contract's addChatGroupMembers.
         */
        Observable<Pair<TmailMetaBean, Object>> addChatGroupMembers(List<TmailDetail> selectAddressInfoList, String id, String myTmail, String mineAccountNumber);
    }
}
