/*
 * A thin layer over ChatDBManager for the aggregated important-message view: per-chat-type
 * switches, listing, counting and deleting important messages, and the set of followed feed ids.
 * setImportantSession writes the two fixed entry sessions, follow and @, each with a localized
 * title, in one call. The other methods forward their arguments unchanged, except
 * setFollowFeedIds, which skips the database when the list is null or empty.
 */
package com.calsatec.chat.model;

import com.email.t.message.R;
import com.syvero.tutils.TAppManager;
import com.calsatec.chat.contract.MsgPolymerizationContract;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.message.CTNFollowFeed;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;

import java.util.ArrayList;
import java.util.List;

public class MsgPolymerizationModel implements MsgPolymerizationContract.Model {
    @Override
    public void setImportantSession() {
        // The follow session is added before the @ session, so the list passed to the database
        // keeps that order.
        List<CTNSession> sessionList = new ArrayList<>();
        CTNSession followSession = new CTNSession();
        // 2002: important follow session
        followSession.setType(2002);
        followSession.setTitle(TAppManager.getContext().getString(R.string.chat_important_follow));
        sessionList.add(followSession);
        CTNSession atSession = new CTNSession();
        // 2001: important @ session
        atSession.setType(2001);
        atSession.setTitle(TAppManager.getContext().getString(R.string.chat_important_at));
        sessionList.add(atSession);
        ChatDBManager.setImportantSession(sessionList);
    }

    @Override
    public void setImportantSwitch(int chatType, boolean status) {
        ChatDBManager.setImportantSwitch(chatType, status);
    }

    @Override
    public boolean getImportantSwitch(int chatType) {
        return ChatDBManager.getImportantSwitch(chatType);
    }

    @Override
    public List<CTNMessage> getImportantMessageList(int chatType, String startTmail, long fetchBackDirection, String beforeTmail, int limit) {
        return ChatDBManager.getImportantMessageList(chatType, startTmail, fetchBackDirection, beforeTmail, limit);
    }

    @Override
    public boolean deleteImportantMessage(int chatType, String chatId) {
        return ChatDBManager.deleteImportantMessage(chatType, chatId);
    }

    @Override
    public boolean deleteAllImportantMessage(int chatType) {
        return ChatDBManager.deleteAllImportantMessage(chatType);
    }

    @Override
    public int getImportantMessageCount(int chatType) {
        return ChatDBManager.getImportantMessageCount(chatType);
    }

    /**
     * deleteFollowFeedId and setFollowFeedId both pass the feed id to the database's follow-tmail
     * calls, so the two names refer to the same key.
     */
    @Override
    public boolean deleteFollowFeedId(String followFeedId) {
        return ChatDBManager.deleteFollowTmail(followFeedId);
    }

    @Override
    public void setFollowFeedId(String followFeedId, boolean followTalk) {
        ChatDBManager.setFollowTmail(followFeedId, followTalk);
    }

    @Override
    public void setFollowFeedIds(List<CTNFollowFeed> followSession) {
        if (followSession != null && followSession.size() > 0) {
            ChatDBManager.setFollowTmailList(followSession);
        }
    }
}
