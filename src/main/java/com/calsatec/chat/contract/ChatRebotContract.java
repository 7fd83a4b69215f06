/*
 * Extends the shared chat base model, presenter and view with the Rebot chat's extra calls. These
 * store a message, read the own tmail of the last message and page stored messages by time and
 * count. The presenter and view add clearing, filtering by handle status, a bottom menu and an
 * int-typed toast.
 */
package com.calsatec.chat.contract;

import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public interface ChatRebotContract {

    interface Model extends ChatBaseContract.Model {

        boolean addRebotMsg(CTNMessage msg);

        String getLastMsgMyTmail(String chatTmail);

        /**
         * msgTime and count together give a time anchor and a page size for each fetch.
         */
        List<CTNMessage> getChatRebotMessages(String chatTmail, long msgTime, int count);

    }

    interface ChatRebotPresenter extends ChatBaseContract.Presenter {
        void clearTotalMessages();

        void getMsgListByHandleStatus(String status);
    }

    interface ChatRebotView extends ChatBaseContract.View {
        void showBottomMenuPop(List<String> list);

        void showToast(int msgType);
    }
}
