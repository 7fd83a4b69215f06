/*
 * Declares the view and presenter for relaying or sharing a message into a chat; no model is
 * declared. The presenter takes a message with a combine flag and a send type, then lets the user
 * pick a group or contact, search, or use recent conversations. It then calls onChatRelayMessage.
 * The view shows search results, recent sessions, avatars and the create or send dialogs.
 */
package com.calsatec.chat.contract;

import android.content.Intent;
import android.widget.ImageView;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.view.ChatRelayAndShareFragment;
import com.calsatec.notification.bean.TmailSearchBean;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

public interface ChatRelayAndShareContract {

    interface View extends IBaseView<ChatRelayAndShareContract.Presenter> {

        void showSearchResult(String keyword, List<TmailDetail> contactList, List<SearchGroupInfoBean> groupInfoBeanList);

        /**
         * Overloads the method above. The two are told apart by parameter types and order, with
         * the keyword last here and first above.
         */
        void showSearchResult(List<TmailSearchBean> searchList, String keyword);

        void showCreateDialog(String message);

        /**
         * message is varargs, so the dialog can receive zero or more message strings.
         */
        void showSendMsgDialog(int relayType, String title, String remark, String... message);

        void showTmailAvatar(String avatarCode);

        void showChatRelayList(List<CTNSession> list);
    }

    interface Presenter extends IBasePresenter<ChatRelayAndShareContract.View> {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * SendType is nested in ChatRelayAndShareFragment, so this contract depends on that view
         * class at compile time.
         */
        void chooseChatGroup(String myTmail, CTNMessage msg, boolean isCombine
                , ChatRelayAndShareFragment.SendType sendType);

        void chooseContact(String myTmail, CTNMessage msg, boolean isCombine
                , ChatRelayAndShareFragment.SendType sendType);

        void createChatGroup(String myTmail, String es);

        void onFragmentResult(String name, Object bundle);

        void onGoMoreGroupSearch(String keyWord, CTNMessage msg, List<SearchGroupInfoBean> searchGroupInfoBeanList, boolean isCombine);

        void onGoMoreContactSearch(String keyWord, CTNMessage msg, List<TmailDetail> searchTmailDetailList, boolean isCombine);

        void obtainSearchResult(String keyWord, String place);

        void getRecentConversation(String currentTmail);

        /**
         * hasTitle is passed separately from mTitle, and authorName is varargs and may be empty.
         */
        void onChatRelayMessage(int relayType, String remark, String tmail, CTNMessage msg
                , String mTitle, boolean hasTitle, String... authorName);

        void showAvatar(String name, String avatar, ImageView civ_avatar);

        /**
         * Written as android.view.View in full because View here means the contract's own
         * interface.
         */
        void initFeedPop(android.view.View view, String tmail);

        /**
         * A synchronous lookup from a tmail string to its TmailDetail.
         */
        TmailDetail getTmailDetailByTmail(String tmail);

        void clearSearchContactTmails();
    }
}
