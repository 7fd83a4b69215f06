/*
 * Static bridge to a native chat database: every member is a native method, so the storage,
 * queries, unread counts and id generation for sessions, messages, follow feeds, important
 * messages, blacklists, relations, user records, chat backgrounds, panel menus and groups all run
 * in native code. Callers see only the return values; ChatManager uses addMessage to save an
 * outgoing attachment message and updateSendStatus to mark it failed.
 */
package com.calsatec.sdk.chat;

import com.syvero.panel.bean.TNPNoticeMenu;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.sdk.message.BaseMessage;
import com.calsatec.sdk.message.CTNFollowFeed;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; any call made before the native library is loaded throws UnsatisfiedLinkError.
 */
public class DataProvider {

    /**
     * Package-private, so only code in com.calsatec.sdk.chat can set the database prefix and root.
     */
    static native boolean initDbInfo(String dbPrefix, String dbRoot);

    // 消息
    public static native boolean addSession(CTNSession session);

    public static native boolean addSessionList(List<CTNSession> sessionList);

    public static native boolean addMessageList(List<CTNMessage> messageList);

    /**
     * ChatManager treats false as a failed save and then abandons the attachment send without
     * starting the upload.
     */
    public static native boolean addMessage(CTNMessage msg);

    public static native boolean updateSession(CTNSession session);

    public static native boolean updateSessions(ArrayList<CTNSession> mSessionArrayList);

    public static native boolean updateSessionTitleAndImage(String sessionId, String title, String image);

    /**
     * Returns void, so callers get no success signal here, unlike most of the update methods in
     * this class, which return boolean.
     */
    public static native void updateMessage(BaseMessage message);

    public static native boolean updateContent(String msgId, String tmailId, String content);

    public static native boolean updateAddition(String msgId, String tmailId, String addition);

    /**
     * ChatManager calls this with a message's msgId and sessionId, in that order, and
     * ChatConfig.MsgSendStatus.DEFAULT_SEND_MSG_FAIL as the status.
     */
    public static native boolean updateSendStatus(String originalId, String tmailId, int status);

    public static native boolean updateSessionLastMsg(String sessionId, String msgId, long modifyTime);

    public static native boolean setDisturbStatus(String mFeedID, String tmailId, int sessionStatus);

    public static native boolean setSessionReadStatus(String tmailId, boolean read);

    public static native boolean deleteSession(String sessionId);

    public static native boolean deleteMessage(String sessionId, String originalId, boolean isSession);

    public static native boolean clearMessages(String sessionId);

    public static native void setDraft(String sessionId, String draft);

    public static native CTNSession getSession(String sessionId);

    public static native List<CTNSession> getSessionList(String tmailId, boolean needQuitSession, boolean isLoadPanelSession);

    public static native boolean getTopStatus(String sessionId, String tmailId);

    public static native int getUnreadCount(String ctnId, String tmailId, boolean isChoice);

    public static native int getUnreadCountUnContainFeedId(String feedId);

    public static native int getSessionUnreadCount(String ctnId);

    public static native long getMaxSeqAllMessage(String sessionId, int ctnTypeOfGroup);

    public static native void clearAllUnreadCount();

    public static native CTNMessage getMessage(String msgId, String originalId);

    public static native List<CTNMessage> getMessages(String sessionId, long createTime, int count);

    public static native List<CTNMessage> getMessagesBetween(String sessionId, long minTime, long maxTime);

    public static native List<CTNMessage> getMessagesByType(String sessionId, int type, boolean isDesc);

    public static native List<CTNMessage> getMessageByContentType(String sessionId, int contentType);

    public static native String getAbstractText(CTNMessage message);

    public static native void setFollowFeedIdList(List<CTNFollowFeed> followFeedList);

    public static native boolean deleteFollowFeedId(String feedId);

    public static native void setFollowFeedId(String tmailId, boolean isRemoveList);

    public static native void setImportantSwitch(int contentType, boolean isLaunch);

    public static native void setImportantSession(List<CTNSession> sessions);

    public static native boolean isMyFriend(String tmailId, String friendTmail);

    public static native boolean deleteAllImportantMessage(int contentType);

    // 根据消息类型 删除重要消息
    public static native boolean deleteImportantMessage(int contentType, String originalId);

    // 获取某个类型的 重要消息数
    public static native int getImportantMessageCount(int contentType);

    // 获取某个类型的 重要消息列表
    public static native List<CTNMessage> getImportantMessageList(int contentType, String createTime, long time, String originalId, int isNext);

    //获取重要消息开关
    public static native boolean getImportantSwitch(int contentType);

    //加入黑名单
    public static native boolean addBlackList(String tmailId, String subTmailId);

    //移除黑名单
    public static native boolean deleteBlackList(String tmailId, String subTmailId);

    //更新关系数据表
    public static native void updateTmailRelation(String mTmailAddress, String passiveTmail, int status);

    public static native List<TmailRelation> getTmailRelationList(String tmailAddress, int relation);

    public static native TmailRelation getTmailRelation(String tmailAddress, String passiveTmail);

    public static native int getGroupMembersCount(String groupId);

    /**
     * Varargs: a call with no type arguments still passes a non-null, empty int array to native
     * code.
     */
    public static native List<UserTamil> getMyTmailList(int... type);

    public static native boolean setChatBackground(String mFeedID, String path);

    public static native String getChatBackground(String mFeedID);

    public static native boolean deleteChatBackground(String mFeedID);

    public static native List<PanelItem> getLeftMenuConfigList();

    public static native List<TNPNoticeMenu> getRightMenuConfigList();

    public static native void addOrUpdateUserTmail(UserTamil userTmail);

    public static native void addUserTmailList(List<UserTamil> userTmails);

    public static native UserTamil getUserTmail(String tmail);

    public static native void addOrReplaceTmailDetail(TmailDetail detail);

    public static native List<TmailDetail> getTmailDetailList(List<String> tmailIds);

    public static native TmailDetail getTmailDetail(String tmail);

    public static native List<TmailAddress> getAddressList(String tmail);

    public static native TmailAddress getTmailAddress(String tmail, String addressId);

    public static native String generateTmailId();

    public static native String generateSessionId(int chatType, String subType,
                                                  String myTmail, boolean isManySession);

    // 获取群基本信息
    public static native List<TNPGroupChat> getGroupInfos(String groupId);

    public static native TNPGroupChat getGroupInfo(String groupId);

    // 增加群基本信息
    public static native boolean addGroupInfo(List<TNPGroupChat> mGroupInfoList);

    // 更新群基本信息
    public static native boolean updateGroupInfo(List<TNPGroupChat> mGroupInfoList);

    // 获取群成员信息
    public static native TNPGroupChatMember getGroupMember(String memberId, String groupId);

    public static native List<TNPGroupChatMember> getGroupMembers(String groupId);

    public static native String getMyFeedIdByGroupId(String groupId);

    public static native List<TNPGroupChatMember> getGroupMembersWithFeedId(String groupId);

    // 更新群成员信息
    public static native boolean updateGroupMembers(List<TNPGroupChatMember> group_members);

    public static native boolean deleteGroupMember(String groupId, String memberId);

    // 删除群基本信息
    public static native void deleteGroupInfo(String groupId);

}
