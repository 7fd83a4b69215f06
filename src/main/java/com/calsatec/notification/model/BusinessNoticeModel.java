package com.calsatec.notification.model;

import android.text.TextUtils;

import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.contract.BusinessNoticeContract;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.chat.ChatManager;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 公众号会话列表的M层
 */
public class BusinessNoticeModel implements BusinessNoticeContract.Model {

    private static final String TAG = BusinessNoticeModel.class.getSimpleName();

    @Override
    public void clearUnreadCount(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        ChatManager.getInstance().reqSyncSessionStatus(feedId);
    }

    @Override
    public CTNSession getSession(String sessionId) {
        return ChatDBManager.getSession(sessionId);
    }

    @Override
    public int getUnReadCount(String feedId) {
        int unReadCount = 0;
        if (TextUtils.isEmpty(feedId)) {
            return unReadCount;
        }
        CTNSession session = getSession(feedId);
        if (session != null) {
            unReadCount = session.getUnreadCount();
        }
        return unReadCount;
    }

    @Override
    public int getSessionUnReadCount(String myFeedId) {
        if (TextUtils.equals(myFeedId, "")) {
            myFeedId = null;
        }
        return ChatDBManager.getUnreadCountWithTmail(myFeedId, false);
    }

    @Override
    public void updateSession(CTNSession bean) {
        ChatDBManager.updateSession(bean);
    }

    @Override
    public void updateSessionContent(String feedId, String lastMsg) {
        ChatDBManager.updateSessionContent(feedId, lastMsg);
    }

    @Override
    public void updateSessionTitleAvatar(String feedId, String title, String image) {
        ChatDBManager.updateSessionTitleAndImage(feedId, title, image);
    }

    @Override
    public void addSession(CTNMessage bean) {
        if (bean == null) {
            IMLog.log_i(TAG, "addSession message is null");
            return;
        }
        String sessionId = ChatUtils.getSession(bean.getType(),
                bean.getMyTmail(), bean.getTalkerTmail());
        ChatBaseModel baseModel = new ChatBaseModel();
        String lastMsg = baseModel.getAbstractText(bean);

        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(lastMsg)) {
            IMLog.log_i(TAG, "addSession sessionId or lastMsg is null");
            return;
        }

        CTNSession session = getSession(sessionId);
        if (session != null) {
            session.setLastMsg(lastMsg);
            session.setLastMsgId(bean.getMsgId());
            session.setLastMsgSendStatus(bean.getSendStatus());
            session.setLastTime(bean.getTimestamp());
            session.setSortTime(bean.getTimestamp());
            ChatDBManager.addSession(session);
        }
    }

    @Override
    public void deleteSession(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        ChatDBManager.deleteSession(feedId);
    }

    @Override
    public void deleteSessionByTmail(String myFeedId) {
        if (TextUtils.isEmpty(myFeedId)) {
            return;
        }
        List<CTNSession> sessionList = getSessionByTmail(myFeedId);
        if (sessionList != null && sessionList.size() > 0) {
            for (CTNSession session : sessionList) {
                deleteSession(session.getSessionId());
            }
        }
    }

    @Override
    public List<CTNSession> getSessionByTmail(String myTmail) {
        return ChatDBManager.getSessionList(myTmail, false);
    }

    @Override
    public List<CTNSession> getChatConversation(String myFeedId, int... types) {
        List<CTNSession> list = ChatDBManager.getSessionList(myFeedId, true);
        List<CTNSession> resultList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            HashMap<Integer, Integer> map = new HashMap<>();
            if (types == null || types.length == 0) {
                types = new int[]{MsgConstants.CHAT_GROUP_MSG, MsgConstants.CHAT_SINGLE_MSG};
            }
            for (int t : types) {
                map.put(t, t);
            }
            for (CTNSession session : list) {
                int type = session.getType();
                if (map.get(type) != null && type == map.get(type)) {
                    resultList.add(session);
                }
            }
        }
        return resultList;
    }

    @Override
    public List<CTNSession> getSessionListWithoutNotice(String myFeedId) {
        return ChatDBManager.getSessionListWithoutNotice(myFeedId);
    }

    @Override
    public int getUnReadMessageCount(String chatId) {
        return ChatDBManager.getSessionUnreadCount(chatId);
    }

    @Override
    public void updateChatInterrupt(String chatId, String myTmail, int interrupt) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
    }

    @Override
    public void updateSessionDraft(String sessionId, String draft) {
        if (draft == null) {
            draft = "";
        }
        if (!TextUtils.isEmpty(sessionId)) {
            ChatDBManager.setDraft(sessionId, draft.trim());
        }
    }

    @Override
    public boolean getSessionTopStatus(String chatId, String myTmail, int type) {
        boolean topStatus = false;
        if (!TextUtils.isEmpty(chatId)) {
            String session = ChatUtils.getSession(type, myTmail, chatId);
            CTNSession session1 = getSession(session);
            if (session1 != null && session1.isTop()) {
                topStatus = true;
            }
        }
        return topStatus;
    }

    @Override
    public int getUnReadNumByTmail(String fromTmail, boolean isStranger) {
        return ChatDBManager.getUnreadCountWithTmail(fromTmail, isStranger);
    }

    @Override
    public int getUnreadCountUnContainTmail(String tmail) {
        return ChatDBManager.getUnreadCountUnContainTmail(tmail);
    }

    @Override
    public TmailDetail getTmailForRemark(String myTmail, String otherTmail) {
        TmailDetail tmail;
        TmailDetail tmailDetail = DataProvider.getTmailDetail(otherTmail);
        if (tmailDetail == null) {
            tmail = null;
        } else {
            String nickName = ChatUtils.getTmailRNT(myTmail, otherTmail)[0];
            tmailDetail.setNickname(nickName);
            tmail = tmailDetail;
        }
        return tmail;
    }
}
