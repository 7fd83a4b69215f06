/*
 * Declares the view and presenter for picking chat messages to report. The presenter loads the
 * background, the first messages and pulled-down older pages. It toggles list mode, tracks chosen
 * messages and finishes with a receive time and remark. The view shows each result and refreshes
 * its adapter.
 */
package com.calsatec.chat.contract;

import android.widget.CheckBox;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public interface ChatReportContract {

    interface View extends IBaseView<Presenter> {

        void setChatBackground(String metaJson);

        void showChooseToast(String reportMessageLengthLimit);

        void refreshAdapter();

        void setChatListMode(boolean isListMode);

        void showChatMessages(List<CTNMessage> ctnMessages);

        /**
         * count comes along with the pulled-down messages.
         */
        void showPullDownMessages(List<CTNMessage> ctnMessages, int count);

        void showHeaderTitle(String title);

    }

    interface Presenter extends IBasePresenter<View> {

        void getChatBackground(String myTmail, String chatTmail, int chatType);

        /**
         * Returns a boolean, so the caller gets a mode result back directly.
         */
        boolean changeListMode(boolean b);

        /**
         * Receives the CheckBox widget itself along with the message and its selected flag.
         */
        void chooseChatMessage(CheckBox cb_chat, CTNMessage message, boolean isSelected);

        void reportFinish(int receiveTime, String remark);

        void getChatMessages(String currentTmail, String chatTmail, int chatType);

        /**
         * msgTime anchors the pull-down page and type is an extra int selector passed by the
         * caller.
         */
        void getPullDownChatMessages(String feedTmail, String chatTmail, int chatType, long msgTime, int type);

        void initHeader(String tmailName, int chatType);
    }

}
