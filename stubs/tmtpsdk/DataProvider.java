/*
 * Keeps chat data in process memory as static maps keyed by session id, tmail or group tmail, all
 * reached through class-synchronized methods, so nothing outlasts the process. initDbInfo with a
 * different prefix empties every map first. addMessage files a message under its session id,
 * deriving one when it is missing. A message with an existing msgId replaces the stored one in
 * place; otherwise the session is created or refreshed with the new last message, times and unread
 * count. Message reads sort by seqId on each call, and lookups create an empty message list or
 * member map for an unknown session or group instead of returning null.
 */
package tmtpsdk;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.message.BaseMessage;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;
import com.calsatec.sdk.message.UserTamil;
import com.syvero.panel.bean.TNPNoticeMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the chat database part of the IM SDK's native library libtmtpSdk
 * (com.calsatec.sdk.chat.DataProvider): the device's sessions, messages, tmails, contacts' details
 * and group chats, kept in this process by the user the database was opened for.
 */
public final class DataProvider {

    private static final int SESSION_GROUP = 102;
    static final int FRIEND = 0x02;
    private static final int BLACKLIST = 0x04;

    static String sDbPrefix;
    static final Map<String, CTNSession> SESSIONS = new LinkedHashMap<>();
    static final Map<String, List<CTNMessage>> MESSAGES = new LinkedHashMap<>();
    static final Map<String, UserTamil> USER_TMAILS = new LinkedHashMap<>();
    static final Map<String, TmailDetail> DETAILS = new LinkedHashMap<>();
    static final Map<String, TNPGroupChat> GROUPS = new LinkedHashMap<>();
    static final Map<String, Map<String, TNPGroupChatMember>> MEMBERS = new LinkedHashMap<>();
    static final Map<String, String> BACKGROUNDS = new LinkedHashMap<>();
    /** Contacts by my tmail, then by their tmail. */
    static final Map<String, Map<String, TmailAddress>> ADDRESSES = new LinkedHashMap<>();
    /** Relations by my tmail, then by their tmail. */
    static final Map<String, Map<String, TmailRelation>> RELATIONS = new LinkedHashMap<>();

    private DataProvider() {
    }

    /** Opens the database of a user; another user's data is dropped. */
    public static synchronized boolean initDbInfo(String dbPrefix, String dbRoot) {
        if (dbPrefix != null && !dbPrefix.equals(sDbPrefix)) {
            SESSIONS.clear();
            MESSAGES.clear();
            USER_TMAILS.clear();
            DETAILS.clear();
            GROUPS.clear();
            MEMBERS.clear();
            BACKGROUNDS.clear();
            ADDRESSES.clear();
            RELATIONS.clear();
        }
        sDbPrefix = dbPrefix;
        return dbPrefix != null;
    }

    public static synchronized String generateSessionId(int chatType, String myTmail, String talker, boolean isManySession) {
        if (chatType == SESSION_GROUP || myTmail == null || talker == null) {
            return talker;
        }
        return myTmail.compareTo(talker) <= 0 ? myTmail + "_" + talker : talker + "_" + myTmail;
    }

    public static String generateTmailId() {
        return UUID.randomUUID().toString();
    }

    // Sessions

    public static synchronized boolean addSession(CTNSession session) {
        SESSIONS.put(session.getSessionId(), session);
        return true;
    }

    public static synchronized boolean addSessionList(List<CTNSession> sessionList) {
        for (CTNSession session : sessionList) {
            addSession(session);
        }
        return true;
    }

    public static synchronized boolean updateSession(CTNSession session) {
        return addSession(session);
    }

    public static synchronized boolean updateSessions(ArrayList<CTNSession> sessions) {
        return addSessionList(sessions);
    }

    public static synchronized boolean updateSessionTitleAndImage(String sessionId, String title, String image) {
        CTNSession session = SESSIONS.get(sessionId);
        if (session == null) {
            return false;
        }
        session.setTitle(title);
        session.setAvatarId(image);
        return true;
    }

    public static synchronized boolean updateSessionLastMsg(String sessionId, String lastMsg, long modifyTime) {
        CTNSession session = SESSIONS.get(sessionId);
        if (session == null) {
            return false;
        }
        session.setLastMsg(lastMsg);
        session.setLastTime(modifyTime);
        session.setSortTime(modifyTime);
        return true;
    }

    public static synchronized boolean setDisturbStatus(String myTmail, String sessionId, int status) {
        CTNSession session = SESSIONS.get(sessionId);
        if (session != null) {
            session.setNoDisturb(status == 1);
        }
        return session != null;
    }

    public static synchronized boolean setSessionReadStatus(String sessionId, boolean read) {
        CTNSession session = SESSIONS.get(sessionId);
        if (session != null && read) {
            session.setUnreadCount(0);
        }
        return session != null;
    }

    public static synchronized boolean deleteSession(String sessionId) {
        MESSAGES.remove(sessionId);
        return SESSIONS.remove(sessionId) != null;
    }

    public static synchronized void setDraft(String sessionId, String draft) {
        CTNSession session = SESSIONS.get(sessionId);
        if (session != null) {
            session.setDraft(draft);
        }
    }

    public static synchronized CTNSession getSession(String sessionId) {
        return sessionId == null ? null : SESSIONS.get(sessionId);
    }

    /** The sessions of a tmail (of all tmails when it is empty), top ones first, newest first. */
    public static synchronized List<CTNSession> getSessionList(String tmail, boolean needQuitSession, boolean isLoadPanelSession) {
        List<CTNSession> list = new ArrayList<>();
        for (CTNSession session : SESSIONS.values()) {
            if (tmail == null || tmail.isEmpty() || tmail.equals(session.getMyTmail())) {
                list.add(session);
            }
        }
        Collections.sort(list, new Comparator<CTNSession>() {
            @Override
            public int compare(CTNSession a, CTNSession b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSortTime(), a.getSortTime());
            }
        });
        return list;
    }

    public static synchronized boolean getTopStatus(String sessionId, String tmail) {
        CTNSession session = SESSIONS.get(sessionId);
        return session != null && session.isTop();
    }

    /** The unread count of a tmail's sessions (of all when it is empty); the app passes the tmail first. */
    public static synchronized int getUnreadCount(String tmail, String talker, boolean isChoice) {
        int count = 0;
        for (CTNSession session : getSessionList(tmail, false, false)) {
            count += session.getUnreadCount();
        }
        return count;
    }

    public static synchronized int getUnreadCountUnContainFeedId(String tmail) {
        int count = 0;
        for (CTNSession session : SESSIONS.values()) {
            if (tmail == null || !tmail.equals(session.getMyTmail())) {
                count += session.getUnreadCount();
            }
        }
        return count;
    }

    public static synchronized int getSessionUnreadCount(String sessionId) {
        CTNSession session = SESSIONS.get(sessionId);
        return session == null ? 0 : session.getUnreadCount();
    }

    public static synchronized void clearAllUnreadCount() {
        for (CTNSession session : SESSIONS.values()) {
            session.setUnreadCount(0);
        }
    }

    // Messages

    /** Stores a message and brings its session up to it (made when missing). */
    public static synchronized boolean addMessage(CTNMessage msg) {
        if (msg.getSessionId() == null) {
            msg.setSessionId(generateSessionId(msg.getType(), msg.getMyTmail(), msg.getTalkerTmail(), false));
        }
        List<CTNMessage> list = messagesOf(msg.getSessionId());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMsgId().equals(msg.getMsgId())) {
                list.set(i, msg);
                return true;
            }
        }
        list.add(msg);
        CTNSession session = SESSIONS.get(msg.getSessionId());
        if (session == null) {
            session = new CTNSession();
            session.setSessionId(msg.getSessionId());
            session.setMyTmail(msg.getMyTmail());
            session.setTopic(msg.getTalkerTmail());
            session.setType(msg.getType());
            DetailTitle title = DetailTitle.of(msg.getTalkerTmail());
            session.setTitle(title.title);
            session.setAvatarId(title.avatar);
            SESSIONS.put(session.getSessionId(), session);
        }
        session.setLastMsgId(msg.getMsgId());
        session.setLastMsg(getAbstractText(msg));
        session.setLastMsgSendStatus(msg.getSendStatus());
        session.setLastTime(msg.getTimestamp());
        session.setSortTime(msg.getTimestamp());
        if (msg.isMyMsg() != 1) {
            session.setUnreadCount(session.getUnreadCount() + 1);
        }
        return true;
    }

    public static synchronized boolean addMessageList(List<CTNMessage> messageList) {
        for (CTNMessage msg : messageList) {
            addMessage(msg);
        }
        return true;
    }

    public static synchronized void updateMessage(BaseMessage message) {
        CTNMessage stored = find(message.getSessionId(), message.getMsgId());
        if (stored != null && message instanceof CTNMessage) {
            List<CTNMessage> list = messagesOf(stored.getSessionId());
            list.set(list.indexOf(stored), (CTNMessage) message);
        }
    }

    public static synchronized boolean updateContent(String msgId, String sessionId, String content) {
        CTNMessage stored = find(sessionId, msgId);
        if (stored != null) {
            stored.setContent(content);
        }
        return stored != null;
    }

    public static synchronized boolean updateAddition(String msgId, String sessionId, String addition) {
        CTNMessage stored = find(sessionId, msgId);
        if (stored != null) {
            stored.setAddition(addition);
        }
        return stored != null;
    }

    public static synchronized boolean updateSendStatus(String msgId, String sessionId, int status) {
        CTNMessage stored = find(sessionId, msgId);
        if (stored == null) {
            return false;
        }
        stored.setSendStatus(status);
        CTNSession session = SESSIONS.get(stored.getSessionId());
        if (session != null && msgId.equals(session.getLastMsgId())) {
            session.setLastMsgSendStatus(status);
        }
        return true;
    }

    public static synchronized boolean deleteMessage(String sessionId, String msgId, boolean isSession) {
        CTNMessage stored = find(sessionId, msgId);
        return stored != null && messagesOf(stored.getSessionId()).remove(stored);
    }

    public static synchronized boolean clearMessages(String sessionId) {
        messagesOf(sessionId).clear();
        CTNSession session = SESSIONS.get(sessionId);
        if (session != null) {
            session.setLastMsg("");
            session.setUnreadCount(0);
        }
        return true;
    }

    public static synchronized CTNMessage getMessage(String sessionId, String msgId) {
        return find(sessionId, msgId);
    }

    /** Up to count messages before maxSeqId (the newest ones when it is 0), oldest first. */
    public static synchronized List<CTNMessage> getMessages(String sessionId, long maxSeqId, int count) {
        List<CTNMessage> before = new ArrayList<>();
        for (CTNMessage msg : sortedMessages(sessionId)) {
            if (maxSeqId <= 0 || msg.getSeqId() < maxSeqId) {
                before.add(msg);
            }
        }
        return new ArrayList<>(before.subList(Math.max(0, before.size() - count), before.size()));
    }

    public static synchronized List<CTNMessage> getMessagesBetween(String sessionId, long minSeqId, long maxSeqId) {
        List<CTNMessage> list = new ArrayList<>();
        for (CTNMessage msg : sortedMessages(sessionId)) {
            if (msg.getSeqId() >= minSeqId && (maxSeqId <= 0 || msg.getSeqId() <= maxSeqId)) {
                list.add(msg);
            }
        }
        return list;
    }

    /** Messages of a kind that I sent (isSend) or received, in one session or (sessionId null) in all. */
    public static synchronized List<CTNMessage> getMessagesByType(String sessionId, int contentType, boolean isSend) {
        List<CTNMessage> list = new ArrayList<>();
        for (String id : sessionId == null ? new ArrayList<>(MESSAGES.keySet()) : Collections.singletonList(sessionId)) {
            for (CTNMessage msg : getMessageByContentType(id, contentType)) {
                if ((msg.isMyMsg() == 1) == isSend) {
                    list.add(msg);
                }
            }
        }
        return list;
    }

    public static synchronized List<CTNMessage> getMessageByContentType(String sessionId, int contentType) {
        List<CTNMessage> list = new ArrayList<>();
        for (CTNMessage msg : sortedMessages(sessionId)) {
            if (msg.getContentType() == contentType) {
                list.add(msg);
            }
        }
        return list;
    }

    public static synchronized long getMaxSeqAllMessage(String sessionId, int type) {
        long max = 0;
        for (CTNMessage msg : messagesOf(sessionId)) {
            max = Math.max(max, msg.getSeqId());
        }
        return max;
    }

    /** The text a session list shows for a message: its text, or its kind for other bodies. */
    public static String getAbstractText(CTNMessage message) {
        MessageBody body = message.getMsgBody();
        if (body != null && body.getPushInfo() != null) {
            return body.getPushInfo();
        }
        return message.getContent() == null ? "" : message.getContent();
    }

    // Tmails and contacts

    public static synchronized List<UserTamil> getMyTmailList(int... type) {
        return new ArrayList<>(USER_TMAILS.values());
    }

    public static synchronized void addOrUpdateUserTmail(UserTamil userTmail) {
        USER_TMAILS.put(userTmail.getTmail(), userTmail);
    }

    public static synchronized void addUserTmailList(List<UserTamil> userTmails) {
        for (UserTamil tmail : userTmails) {
            addOrUpdateUserTmail(tmail);
        }
    }

    public static synchronized UserTamil getUserTmail(String tmail) {
        return USER_TMAILS.get(tmail);
    }

    public static synchronized void addOrReplaceTmailDetail(TmailDetail detail) {
        DETAILS.put(detail.getTmail(), detail);
    }

    public static synchronized List<TmailDetail> getTmailDetailList(List<String> tmails) {
        List<TmailDetail> list = new ArrayList<>();
        for (String tmail : tmails) {
            if (DETAILS.containsKey(tmail)) {
                list.add(getTmailDetail(tmail));
            }
        }
        return list;
    }

    /** A new object each call, as the native library builds one from its row: callers' edits stay theirs. */
    public static synchronized TmailDetail getTmailDetail(String tmail) {
        TmailDetail detail = DETAILS.get(tmail);
        return detail == null ? null : ImClient.GSON.fromJson(ImClient.GSON.toJson(detail), TmailDetail.class);
    }

    public static synchronized boolean isMyFriend(String tmail, String friendTmail) {
        TmailRelation relation = getTmailRelation(tmail, friendTmail);
        return relation != null && relation.isFriend();
    }

    /** My contacts (of one of my tmails, or of all when it is empty). */
    public static synchronized List<TmailAddress> getAddressList(String myTmail) {
        List<TmailAddress> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, TmailAddress>> entry : ADDRESSES.entrySet()) {
            if (myTmail == null || myTmail.isEmpty() || myTmail.equals(entry.getKey())) {
                list.addAll(entry.getValue().values());
            }
        }
        return list;
    }

    public static synchronized TmailAddress getTmailAddress(String myTmail, String tmail) {
        Map<String, TmailAddress> addresses = ADDRESSES.get(myTmail);
        return addresses == null ? null : addresses.get(tmail);
    }

    static synchronized void addAddress(String myTmail, TmailAddress address) {
        Map<String, TmailAddress> addresses = ADDRESSES.get(myTmail);
        if (addresses == null) {
            addresses = new LinkedHashMap<>();
            ADDRESSES.put(myTmail, addresses);
        }
        addresses.put(address.getTmail(), address);
    }

    /** Sets the relation's bits (stranger 0x01, friend 0x02, blacklist 0x04, ...). */
    public static synchronized void updateTmailRelation(String myTmail, String passiveTmail, int status) {
        relationOf(myTmail, passiveTmail).setRelationValue(status);
    }

    public static synchronized List<TmailRelation> getTmailRelationList(String myTmail, int relation) {
        List<TmailRelation> list = new ArrayList<>();
        Map<String, TmailRelation> relations = RELATIONS.get(myTmail);
        if (relations != null) {
            for (TmailRelation item : relations.values()) {
                if ((item.getRelationValue() & relation) != 0) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public static synchronized TmailRelation getTmailRelation(String myTmail, String passiveTmail) {
        Map<String, TmailRelation> relations = RELATIONS.get(myTmail);
        return relations == null ? null : relations.get(passiveTmail);
    }

    public static synchronized boolean addBlackList(String myTmail, String passiveTmail) {
        TmailRelation relation = relationOf(myTmail, passiveTmail);
        relation.setRelationValue(relation.getRelationValue() | BLACKLIST);
        return true;
    }

    public static synchronized boolean deleteBlackList(String myTmail, String passiveTmail) {
        TmailRelation relation = relationOf(myTmail, passiveTmail);
        relation.setRelationValue(relation.getRelationValue() & ~BLACKLIST);
        return true;
    }

    private static TmailRelation relationOf(String myTmail, String passiveTmail) {
        Map<String, TmailRelation> relations = RELATIONS.get(myTmail);
        if (relations == null) {
            relations = new LinkedHashMap<>();
            RELATIONS.put(myTmail, relations);
        }
        TmailRelation relation = relations.get(passiveTmail);
        if (relation == null) {
            relation = new TmailRelation();
            relation.setActiveTmail(myTmail);
            relation.setPassiveTmail(passiveTmail);
            relations.put(passiveTmail, relation);
        }
        return relation;
    }

    /** The business menus the platform configures for the message tab; none is configured here. */
    public static List<PanelItem> getLeftMenuConfigList() {
        return new ArrayList<>();
    }

    public static List<TNPNoticeMenu> getRightMenuConfigList() {
        return new ArrayList<>();
    }

    // Group chats

    public static synchronized TNPGroupChat getGroupInfo(String groupTmail) {
        return GROUPS.get(groupTmail);
    }

    public static synchronized List<TNPGroupChat> getGroupInfos(String myTmail) {
        return new ArrayList<>(GROUPS.values());
    }

    public static synchronized boolean addGroupInfo(List<TNPGroupChat> groups) {
        for (TNPGroupChat group : groups) {
            GROUPS.put(group.getGroupTmail(), group);
        }
        return true;
    }

    public static synchronized boolean updateGroupInfo(List<TNPGroupChat> groups) {
        return addGroupInfo(groups);
    }

    public static synchronized void deleteGroupInfo(String groupTmail) {
        GROUPS.remove(groupTmail);
        MEMBERS.remove(groupTmail);
    }

    public static synchronized TNPGroupChatMember getGroupMember(String memberTmail, String groupTmail) {
        return membersOf(groupTmail).get(memberTmail);
    }

    public static synchronized List<TNPGroupChatMember> getGroupMembers(String groupTmail) {
        return new ArrayList<>(membersOf(groupTmail).values());
    }

    public static synchronized List<TNPGroupChatMember> getGroupMembersWithFeedId(String groupTmail) {
        return getGroupMembers(groupTmail);
    }

    public static synchronized int getGroupMembersCount(String groupTmail) {
        return membersOf(groupTmail).size();
    }

    /** The member of the group that is one of my tmails. */
    public static synchronized String getMyFeedIdByGroupId(String groupTmail) {
        for (String member : membersOf(groupTmail).keySet()) {
            if (USER_TMAILS.containsKey(member)) {
                return member;
            }
        }
        return null;
    }

    public static synchronized boolean updateGroupMembers(List<TNPGroupChatMember> members) {
        for (TNPGroupChatMember member : members) {
            membersOf(member.getGroupTmail()).put(member.getMemberTmail(), member);
        }
        return true;
    }

    public static synchronized boolean deleteGroupMember(String groupTmail, String memberTmail) {
        return membersOf(groupTmail).remove(memberTmail) != null;
    }

    // Chat backgrounds

    public static synchronized boolean setChatBackground(String sessionId, String path) {
        BACKGROUNDS.put(sessionId, path);
        return true;
    }

    public static synchronized String getChatBackground(String sessionId) {
        return BACKGROUNDS.get(sessionId);
    }

    public static synchronized boolean deleteChatBackground(String sessionId) {
        return BACKGROUNDS.remove(sessionId) != null;
    }

    // Helpers

    static List<CTNMessage> messagesOf(String sessionId) {
        List<CTNMessage> list = MESSAGES.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(sessionId, list);
        }
        return list;
    }

    private static List<CTNMessage> sortedMessages(String sessionId) {
        List<CTNMessage> list = new ArrayList<>(messagesOf(sessionId));
        Collections.sort(list, new Comparator<CTNMessage>() {
            @Override
            public int compare(CTNMessage a, CTNMessage b) {
                return Long.compare(a.getSeqId(), b.getSeqId());
            }
        });
        return list;
    }

    private static CTNMessage find(String sessionId, String msgId) {
        for (List<CTNMessage> list : sessionId != null && MESSAGES.containsKey(sessionId)
                ? Collections.singletonList(MESSAGES.get(sessionId)) : MESSAGES.values()) {
            for (CTNMessage msg : list) {
                if (msg.getMsgId() != null && msg.getMsgId().equals(msgId)) {
                    return msg;
                }
            }
        }
        return null;
    }

    private static Map<String, TNPGroupChatMember> membersOf(String groupTmail) {
        Map<String, TNPGroupChatMember> members = MEMBERS.get(groupTmail);
        if (members == null) {
            members = new LinkedHashMap<>();
            MEMBERS.put(groupTmail, members);
        }
        return members;
    }

    /** The title and avatar a new session takes from the talker's known detail or group. */
    private static final class DetailTitle {
        final String title;
        final String avatar;

        private DetailTitle(String title, String avatar) {
            this.title = title;
            this.avatar = avatar;
        }

        static DetailTitle of(String talker) {
            TmailDetail detail = DETAILS.get(talker);
            if (detail != null) {
                return new DetailTitle(detail.getNickname(), detail.getAvatar());
            }
            TNPGroupChat group = GROUPS.get(talker);
            if (group != null) {
                return new DetailTitle(group.getGroupName(), group.getGroupChatHeadImage());
            }
            return new DetailTitle(talker, null);
        }
    }
}
