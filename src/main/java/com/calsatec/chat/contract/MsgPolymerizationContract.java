/*
 * Contract for a screen of grouped messages per chatType. The presenter fetches them, deletes one
 * by msgId or clears them all, and the view caches one session view per target tmail and shows
 * CTNMessage lists. The Model reads and edits the important messages of a chatType, with paging by
 * start and before tmails, a fetch direction and a limit. It also keeps the switch state for each
 * chatType and a set of follow feed ids.
 */
package com.calsatec.chat.contract;

import com.calsatec.sdk.message.CTNFollowFeed;
import com.calsatec.sdk.message.CTNMessage;
import java.util.List;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface MsgPolymerizationContract {

    interface View extends IBaseView<Presenter> {
        /**
         * The cached view is typed Object, so any session object can be stored under a target
         * tmail.
         */
        void addSessionCache(String targetTmail, Object view);

        boolean hasSessionCache(String targetTmail);

        void showMessages(List<CTNMessage> messageList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getPolymerizationMsgs(int chatType);

        void deletePolymerizationMsg(int chatType, String msgId);

        void clearPolymerizationMsgs(int chatType);
    }

    interface Model {
        void setImportantSession();

        void setImportantSwitch(int chatType, boolean status);

        boolean getImportantSwitch(int chatType);

        /**
         * fetchBackDirection is a long, and limit caps how many messages come back.
         */
        List<CTNMessage> getImportantMessageList(int chatType, String startTmail, long fetchBackDirection, String beforeTmail, int limit);

        boolean deleteImportantMessage(int chatType, String chatId);

        boolean deleteAllImportantMessage(int chatType);

        int getImportantMessageCount(int chatType);

        boolean deleteFollowFeedId(String followFeedId);

        void setFollowFeedId(String followFeedId, boolean followTalk);

        /**
         * Sets many follow feeds in one call, while setFollowFeedId sets one feed id and its
         * followTalk flag.
         */
        void setFollowFeedIds(List<CTNFollowFeed> followSession);
    }
}
