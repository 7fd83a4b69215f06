/*
 * Static facade over DataProvider for one account's chat database, covering messages, sessions,
 * group info and members, important-message switches and followed addresses. initDbManger must
 * succeed before anything else, because it sets the static flag inited and the public data methods
 * check that flag first. When the flag is unset, a data method returns a neutral value (null,
 * false, 0 or nothing) and logs, mostly as an error carrying a RuntimeException. Methods that
 * return messages pass each CTNMessage through BeanTransformUtil.buildCTNMessage before returning
 * it. destroyInitData clears the flag so that a later initDbManger call runs setup again.
 */
package com.calsatec.sdk.chat;

import android.content.Context;
import android.text.TextUtils;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.message.CTNFollowFeed;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.util.BeanTransformUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static state and static methods; the class is final and never instantiated here, so
 * all callers share one inited flag.
 */
public final class ChatDBManager {

    private static final String TAG = ChatDBManager.class.getSimpleName();

    /**
     * Whether the db is initialized
     */
    private static boolean inited = false;

    /**
     * Once a call succeeds, later calls return true without doing any work, even if they pass a
     * different currentTmail; destroyInitData must run first to switch accounts. If
     * DataProvider.initDbInfo returns false, the flag stays false and the next call retries the
     * whole setup. Returns the flag's value after the attempt.
     */
    public static boolean initDbManger(Context con, String currentTmail) {
        // A null or empty currentTmail skips setup entirely and just reports the current flag, so
        // such a call can never initialize the database.
        if (!inited && !TextUtils.isEmpty(currentTmail)) {
            // The database and emoji data are rooted in the app's internal files directory taken
            // from the Context, so con must be non-null when setup actually runs.
            String dir = con.getFilesDir().getPath();
            boolean ret = DataProvider.initDbInfo(currentTmail, dir);
            inited = ret;
            // Runs whether or not the database init succeeded, so emoji setup is attempted even on
            // a failed call and again on each retry.
            MessageModel.getInstance().initEmoji(currentTmail, dir);
            if (inited) {
                // MessageDocker is notified only after a successful init, so any work it defers
                // until the database is ready starts at this point.
                MessageDocker.getInstance().dbInitOK();
            }
        }
        return inited;
    }

    /**
     * Package-private, so only code in this package can reset the flag. It clears nothing else,
     * and DataProvider keeps whatever state initDbInfo gave it.
     */
    static void destroyInitData() {
        inited = false;
    }

    public static boolean isDbInit() {
        return inited;
    }


    // =========================================== Message table operation ==========================================

    public static boolean deleteMessage(String sessionId, String msgId, boolean deleteDb) {
        // The RuntimeException is created only so the log carries a stack trace showing the caller
        // that skipped initDbManger; it is never thrown. The same guard opens almost every method
        // below.
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "delete message failed");
            return false;
        }
        return DataProvider.deleteMessage(sessionId, msgId, deleteDb);
    }

    /**
     * DataProvider receives maxSeqId and count unchanged, and its list is then enriched in place.
     * An uninitialized call returns null rather than an empty list, so callers must null-check.
     */
    public static List<CTNMessage> getMessages(String sessionId, long maxSeqId, int count) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get messages failed");
            return null;
        }
        List<CTNMessage> dataList = DataProvider.getMessages(sessionId, maxSeqId, count);
        return buildCTNMessage(dataList);
    }

    /**
     * Transforms each element in place and returns the same list instance rather than a copy. A
     * null or empty list is returned unchanged, so callers of the list getters still see
     * DataProvider's null.
     */
    private static List<CTNMessage> buildCTNMessage(List<CTNMessage> dataList) {
        if (dataList != null && dataList.size() > 0) {
            for (CTNMessage data : dataList) {
                BeanTransformUtil.buildCTNMessage(data);
            }
        }
        return dataList;
    }

    public static List<CTNMessage> getMessagesBetween(String sessionId, long startSeqId, long endSeqId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getMessagesBetween failed");
            return null;
        }
        List<CTNMessage> dataList = DataProvider.getMessagesBetween(sessionId, startSeqId, endSeqId);
        return buildCTNMessage(dataList);
    }

    public static CTNMessage getMessage(String sessionId, String msgId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get message failed");
            return null;
        }
        // Unlike the list helper, this passes the single result to BeanTransformUtil directly, so
        // a missing message reaches buildCTNMessage as whatever DataProvider returned.
        CTNMessage data = DataProvider.getMessage(sessionId, msgId);
        BeanTransformUtil.buildCTNMessage(data);
        return data;
    }

    public static List<CTNMessage> getMessagesByType(String sessionId, int bodyType, boolean isSend) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get message list by type failed");
            return null;
        }
        List<CTNMessage> dataList = DataProvider.getMessagesByType(sessionId, bodyType, isSend);
        return buildCTNMessage(dataList);
    }

    public static void updateMessage(CTNMessage data) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update message failed");
            return;
        }
        DataProvider.updateMessage(data);
    }

    /**
     * Arguments go msgId first and sessionId second, the reverse of deleteMessage and getMessage,
     * and the order is forwarded to DataProvider as is; swapping them compiles without error.
     */
    public static boolean updateSendStatus(String msgId, String sessionId, int sendStatus) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update send status");
            return false;
        }
        return DataProvider.updateSendStatus(msgId, sessionId, sendStatus);
    }

    public static boolean updateAddition(String msgId, String sessionId, String addition) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update addition failed");
            return false;
        }
        return DataProvider.updateAddition(msgId, sessionId, addition);
    }

    public static boolean updateContent(String msgId, String sessionId, String content) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update content failed");
            return false;
        }
        return DataProvider.updateContent(msgId, sessionId, content);
    }


    public static boolean addMessage(CTNMessage data) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "add message failed");
            return false;
        }
        return DataProvider.addMessage(data);
    }

    public static boolean clearMessages(String sessionId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "clear messages failed");
            return false;
        }
        return DataProvider.clearMessages(sessionId);
    }

    public static List<CTNMessage> getMessageByContentType(String sessionId, int type) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get message by content type failed");
            return null;
        }
        List<CTNMessage> dataList = DataProvider.getMessageByContentType(sessionId, type);
        return buildCTNMessage(dataList);
    }

    public static void setDraft(String sessionId, String draft) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "set draft failed");
            return;
        }
        DataProvider.setDraft(sessionId, draft);
    }

    /**
     * Returns 0 when uninitialized, which callers cannot tell apart from a 0 that DataProvider
     * itself returns for the session and type.
     */
    public static long getMaxSeqAllMessage(String sessionId, int type) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getMaxSeqAllMessage is failed");
            return 0;
        }
        return DataProvider.getMaxSeqAllMessage(sessionId, type);
    }

    public static String getAbstractText(CTNMessage data) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getAbstractText is failed");
            return null;
        }
        return DataProvider.getAbstractText(data);
    }


    // =========================================== Session table operation ==========================================

    public static void addSession(CTNSession session) {
        // addSession drops a null session with an info log, but updateSession below forwards
        // whatever it is given, null included, to DataProvider.
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "add session failed");
        } else if (session == null) {
            IMLog.log_i(TAG, "updateSession: bean is null, return...");
        } else {
            DataProvider.addSession(session);
        }
    }


    public static void updateSession(CTNSession session) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session failed");
        } else {
            DataProvider.updateSession(session);
        }
    }


    public static void updateSessionContent(String sessionId, String content) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session content failed");
        } else {
            // The timestamp is in whole seconds; the long division truncates, so 12,345,678 ms
            // becomes 12,345. DataProvider receives the same seconds unit every time, regardless
            // of when the message was actually sent.
            DataProvider.updateSessionLastMsg(sessionId, content, System.currentTimeMillis() / 1000L);
        }
    }

    public static void updateSessionDraft(String sessionId, String draft) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session draft failed");
        }
    }

    public static void updateSessionTitleAndImage(String sessionId, String topic, String imageId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session title and image failed");
        } else {
            DataProvider.updateSessionTitleAndImage(sessionId, topic, imageId);
        }
    }

    public static void deleteAllSessionByTmail(String myTmail, int... types) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "delete session by tmail failed");
        }
    }

    /**
     * Differs from getSessionListWithoutNotice only in the flags forwarded to
     * DataProvider.getSessionList: this passes true plus the caller's stranger value, and that one
     * passes false and false.
     */
    public static List<CTNSession> getSessionList(String tmail, boolean stranger) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get session list failed");
            return null;
        }
        return DataProvider.getSessionList(tmail, true, stranger);
    }

    public static List<CTNSession> getSessionListWithoutNotice(String tmail) {
        if (!inited) {
            // This guard logs at info level with no exception, unlike the other guards, so a
            // missing init here leaves no stack trace in the log.
            IMLog.log_i(TAG, "initDbManger not called!!, return...");
            return null;
        } else {
            return DataProvider.getSessionList(tmail, false, false);
        }
    }

    public static CTNSession getSession(String sessionId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get session by sessionId failed");
            return null;
        } else {
            return DataProvider.getSession(sessionId);
        }
    }

    public static int getSessionUnreadCount(String sessionId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get session unread count failed");
            return 0;
        } else {
            return DataProvider.getSessionUnreadCount(sessionId);
        }
    }

    public static int getSessionUnreadCountByTmail(String sessionId, String tmail) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get session unread count by feedId failed");
            return 0;
        } else {
            // The same DataProvider.getUnreadCount serves both unread counters: here sessionId
            // goes first, the tmail second and false last, while getUnreadCountWithTmail passes
            // the tmail first, null second and the caller's stranger flag.
            return DataProvider.getUnreadCount(sessionId, tmail, false);
        }
    }

    public static boolean deleteSession(String sessionId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "delete session failed");
            return false;
        } else {
            return DataProvider.deleteSession(sessionId);
        }
    }

    public static boolean setSessionReadStatus(String sessionId, boolean isRead) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "set session read status failed");
            return false;
        } else {
            return DataProvider.setSessionReadStatus(sessionId, isRead);
        }
    }

    public static void updateDisturbStatus(String tmail, String passiveTmail, int disturbStatus) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session disturb status failed");
            return;
        } else {
            DataProvider.setDisturbStatus(tmail, passiveTmail, disturbStatus);
        }
    }

    public static int getUnreadCountWithTmail(String tmail, boolean isStranger) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get unread count with tmail failed");
            return 0;
        } else {
            String tmailSql = tmail;
            // A null second argument is what separates this whole-tmail count from the per-session
            // count in getSessionUnreadCountByTmail.
            return DataProvider.getUnreadCount(tmailSql, null, isStranger);
        }
    }

    public static int getUnreadCountUnContainTmail(String tmail) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get unread count with feed failed");
            return 0;
        } else {
            // Delegates to the FeedId-named DataProvider method with the tmail value; the Tmail
            // and FeedId names in this class refer to the same argument.
            return DataProvider.getUnreadCountUnContainFeedId(tmail);
        }
    }

    public static void clearAllUnreadCount() {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "clear session unread count failed");
        } else {
            DataProvider.clearAllUnreadCount();
        }
    }

    public static void clearUnreadCountBySessionId(String sessionId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "clear session unread count by sessionId failed");
        } else {
            // Clearing one session's unread count is carried out by marking it read through
            // setSessionReadStatus; the boolean result is discarded here, so callers cannot detect
            // a failure.
            DataProvider.setSessionReadStatus(sessionId, true);
        }
    }


    // ================================ Group chat info table operation =======================================

    public static TNPGroupChat getGroupChatInfo(String groupTmail) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group chat info failed");
            return null;
        } else {
            return DataProvider.getGroupInfo(groupTmail);
        }
    }

    public static List<TNPGroupChat> getGroupInfos(String tmail) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group info list failed");
            return null;
        } else {
            return DataProvider.getGroupInfos(tmail);
        }
    }

    /**
     * DataProvider only accepts lists, so the single bean is wrapped in a new one-element list. A
     * null bean returns false without logging, the same result as the uninitialized case.
     */
    public static boolean addGroupChatDes(TNPGroupChat groupChatInfo) {
        boolean result = false;
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "add group chat failed");
        } else if (groupChatInfo != null) {
            List<TNPGroupChat> list = new ArrayList<>();
            list.add(groupChatInfo);
            result = DataProvider.addGroupInfo(list);
        }
        return result;
    }

    /**
     * Single-bean overload of the list version below, also wrapping the bean in a one-element
     * list. Null input yields false with no log and no call to DataProvider.
     */
    public static boolean updateGroupChatDes(TNPGroupChat groupChatInfo) {
        boolean result = false;
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update group chat failed");
        } else if (groupChatInfo != null) {
            List<TNPGroupChat> list = new ArrayList<>();
            list.add(groupChatInfo);
            result = DataProvider.updateGroupInfo(list);
        }
        return result;
    }

    /**
     * A null or empty list returns false without calling DataProvider, so false covers both no
     * input and a failed update.
     */
    public static boolean updateGroupChatDes(List<TNPGroupChat> groupChatInfo) {
        boolean result = false;
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update group chat list failed");
        } else if (groupChatInfo != null && groupChatInfo.size() > 0) {
            result = DataProvider.updateGroupInfo(groupChatInfo);
        }
        return result;
    }

    public static void deleteGroupChatDes(String groupTmail) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update group chat by groupTmail failed");
        } else {
            DataProvider.deleteGroupInfo(groupTmail);
        }
    }


    // ================================ Group chat member table operation =======================================

    public static int getGroupChatMemberCount(String groupTmail) {
        // Starts at 0 so the uninitialized path returns an empty count, the same value as a group
        // whose members DataProvider reports as zero.
        int num = 0;
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group chat member count failed");
        } else {
            num = DataProvider.getGroupMembersCount(groupTmail);
        }
        return num;
    }

    public static List<TNPGroupChatMember> getGroupChatMembers(String groupTmail) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group member list failed");
            return null;
        } else {
            return DataProvider.getGroupMembers(groupTmail);
        }
    }

    public static List<TNPGroupChatMember> getGroupMembersWithTmail(String tmail) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group member list by feedId failed");
            return null;
        } else {
            return DataProvider.getGroupMembersWithFeedId(tmail);
        }
    }

    /**
     * As with updateGroupChatDes, a null or empty list short-circuits to false and DataProvider is
     * never asked to update anything.
     */
    public static boolean updateGroupChatMembers(List<TNPGroupChatMember> userList) {
        boolean result = false;
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update group chat member list failed");
        } else if (userList != null && userList.size() > 0) {
            result = DataProvider.updateGroupMembers(userList);
        }
        return result;
    }

    public static boolean deleteGroupMember(String groupTmail, String tmail) {
        boolean result = false;
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "delete group member by groupId and feedId failed");
        } else {
            // Both identifiers are forwarded unchecked, so null handling is left entirely to
            // DataProvider.deleteGroupMember.
            result = DataProvider.deleteGroupMember(groupTmail, tmail);
        }
        return result;
    }



    public static void setImportantSession(List<CTNSession> sessionList) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "setImportantSession failed");
        }
    }

    /**
     * bodyType selects which message category's switch is stored; getImportantSwitch reads it back
     * by the same bodyType and returns false when uninitialized.
     */
    public static void setImportantSwitch(int bodyType, boolean enable) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getImportantMessageList failed");
            return;
        }
        DataProvider.setImportantSwitch(bodyType, enable);
    }

    public static boolean getImportantSwitch(int bodyType) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getImportantSwitch failed");
            return false;
        } else {
            return DataProvider.getImportantSwitch(bodyType);
        }
    }

    /**
     * The type, tmail, timestamp, msgId and count paging arguments go to DataProvider unchanged,
     * and the returned list is enriched in place by buildCTNMessage like the other message
     * getters.
     */
    public static List<CTNMessage> getImportantMessageList(int type, String tmail, long timestamp, String msgId, int count) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getImportantMessageList failed");
            return null;
        }
        List<CTNMessage> dataList = DataProvider.getImportantMessageList(type, tmail, timestamp, msgId, count);
        return buildCTNMessage(dataList);
    }

    public static boolean deleteImportantMessage(int bodyType,String msgId) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "deleteImportantMessage failed");
            return false;
        }
        // Deletes one message from the bodyType category; deleteAllImportantMessage below clears
        // the whole category and getImportantMessageCount counts it.
        return DataProvider.deleteImportantMessage(bodyType, msgId);
    }

    public static boolean deleteAllImportantMessage(int bodyType) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "deleteAllImportantMessage failed");
            return false;
        }
        return DataProvider.deleteAllImportantMessage(bodyType);
    }

    public static int getImportantMessageCount(int bodyType) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getImportantMessageCount failed");
            return 0;
        }
        return DataProvider.getImportantMessageCount(bodyType);
    }

    /**
     * The Tmail-named follow methods forward to DataProvider's FeedId-named methods with the same
     * value, so a tmail is stored as the feed id.
     */
    public static boolean deleteFollowTmail(String tmail) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "deleteFollowTmail failed");
            return false;
        }
        return DataProvider.deleteFollowFeedId(tmail);
    }

    public static void setFollowTmail(String tmail, boolean isFollow) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "setFollowTmail failed");
            return;
        }
        // The isFollow flag is forwarded as given, and no result comes back, so a failed write
        // cannot be detected from this call.
        DataProvider.setFollowFeedId(tmail, isFollow);
    }

    /**
     * The list is forwarded whole, with no null or empty check here, unlike the group-member and
     * group-info list updates above.
     */
    public static void setFollowTmailList(List<CTNFollowFeed> followFeedIdList) {
        if (!inited) {
            IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "setFollowTmailList failed");
            return;
        }
        DataProvider.setFollowFeedIdList(followFeedIdList);
    }

}
