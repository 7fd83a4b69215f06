/*
 * Serializable session-list entry combining identity, display, unread, last-message and sort data
 * with status flags. The top, disturb and black flags are ints set through boolean setters that
 * write 1 or 0. isTop and isNoDisturb treat any positive value as on, while isBlack returns the
 * raw int. equals and hashCode use sessionId alone, so hash sets and maps treat two sessions with
 * the same id as one, whatever their other fields.
 */
package com.calsatec.sdk.message;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 基本消息协议体 Session
 */

public class CTNSession implements Serializable {

    private int index; // 搜索时所在位置

    /**
     * Separate from type value 2 (stranger); this class keeps no link between the two.
     */
    private boolean isStranger; //  标记陌生人

    private String sessionId; // 本地数据库ID 单聊 bySort( session.tmail_tmail)  群聊：（session.tmail）
    private String myTmail; // bySort(session.veid_veid)

    private String topic; // topic session.sessionId
    private String title; // titile session.title or user.title
    private String avatarId; // tmail_detail.s_img_id
    private int unreadCount; // session.unread_count
    private int type; // session.type 0单聊 1群聊 2陌生人
    private String lastMsgId; // session.last_msg_id
    private String lastMsg; // session.last_msg
    private long lastTime; // message.timestamp
    private int lastMsgSendStatus;  // message.send_status
    private long readSeqId;
    /**
     * Set independently of lastTime; nothing in this class keeps the two in step.
     */
    private long sortTime; // 排序时间


    private String draft;

    /**
     * 免打扰属性设置如:0不免打扰 1免打扰
     */
    private int disturbStatus;

    /**
     * 置顶的属性 0不置顶 1置顶
     */
    private int topStatus;

    /**
     * 默认为空 表示没有@消息，如果多条@，最新的一条@消息的消息Id
     */
    private String atMeMsgId;

    /**
     * 是否被加入黑名单 1是 0 否
     */
    private int blackStatus;

    /**
     * 是否陌生人
     * @return
     */
    public boolean isStranger(){
        return isStranger;
    }
    public void setStranger(boolean isStranger){
        this.isStranger = isStranger;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String session) {
        this.sessionId = session;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getAvatarId() {
       return avatarId;
    }

    public void setAvatarId(String url) {
        this.avatarId = url;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getLastMsgSendStatus() {
        return lastMsgSendStatus;
    }

    public void setLastMsgSendStatus(int status) {
        this.lastMsgSendStatus = status;
    }


    public long getReadSeqId() {
        return readSeqId;
    }

    public void setReadSeqId(long readSeqId) {
        this.readSeqId = readSeqId;
    }

    public boolean isTop() {
        // Any positive stored value counts as top, though setTop only ever writes 1 or 0.
        return topStatus > 0;
    }

    public void setTop(boolean isTop) {
        this.topStatus = isTop ? 1 : 0;
    }

    public boolean isNoDisturb() {
        return disturbStatus > 0;
    }

    public void setNoDisturb(boolean isNoDisturb) {
        this.disturbStatus = isNoDisturb ? 1:0;
    }

    /**
     * True for any non-empty id; both null and a zero-length id mean no pending @-mention.
     */
    public boolean isAtMe() {
        return atMeMsgId != null && atMeMsgId.length()>0;
    }

    /**
     * Returns the stored int rather than a boolean, unlike isTop and isNoDisturb.
     */
    public int isBlack() {
        return blackStatus;
    }

    public void setBlack(boolean isBlack) {
        this.blackStatus = isBlack ? 1 : 0;
    }

    public int getIndex(){
        return index;
    }
    public void setIndex(int mIndex){
        this.index = mIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (!(obj instanceof CTNSession)) {
            return false;
        } else {
            CTNSession s2 = (CTNSession) obj;
            // TextUtils.equals treats two null ids as equal, so sessions without an id all compare
            // equal to each other.
            return TextUtils.equals(s2.getSessionId(),this.getSessionId());
        }

    }

    @Override
    public int hashCode() {
        // A null sessionId hashes to 0, which agrees with equals treating two null ids as equal.
        int sessionIDCode = 0;
        if (sessionId != null) {
            sessionIDCode = sessionId.hashCode();
        }
        return sessionIDCode;
    }

}
