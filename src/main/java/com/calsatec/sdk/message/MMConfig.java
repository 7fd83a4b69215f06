/*
 * Shared constants: ACTION_* codes 1 to 8, TYPE_* event codes 1 to 15, and string keys for a
 * preference name and extras. The ACTION and TYPE groups reuse the same numbers starting from 1,
 * so a code is meaningful only together with the group it came from.
 */
package com.calsatec.sdk.message;

public final class MMConfig {
    public static final int ACTION_INIT = 1;
    public static final int ACTION_LOGIN = 2;
    public static final int ACTION_LOGINOUT = 3;
    public static final int ACTION_SENDMESSAGE = 4;
    public static final int ACTION_OPERATEMSG = 5;
    public static final int ACTION_REQSYNC = 6;
    public static final int ACTION_REQ_SYNC_SESSION_STATUS = 7;
    public static final int ACTION_RELATION_UPDATE_MESSSAGE = 8;

    /**
     * These are key names, separate from the int codes around them.
     */
    public static final String PREF_NAME = "push_pref";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CODE_TYPE = "code";
    public static final int TYPE_LOGIN_RESP = 1;       // 登录回复
    public static final int TYPE_KICKOUT = 2;          // 被踢下线
    public static final int TYPE_MSG_ACK = 3;          // 消息确认回复
    public static final int TYPE_MSG_RECEIVE = 4;      // 收到新消息
    public static final int TYPE_MSG_OPERATE = 5;      // 消息操作
    public static final int TYPE_MSG_SYNC = 6;         // 消息同步
    public static final int TYPE_OFFLINE_MSG = 7;      // 收到离线消息
    public static final int TYPE_SYNC_SESSION_REQ = 8;      // 开始更新本地Session
    public static final int TYPE_SYNC_SESSION_RESP = 9;      // 更新本地Session完毕
    public static final int TYPE_SESSION_CHANGED = 10;      // 会话变化
    public static final int TYPE_SYNC_GROUP = 11;         // 同步群信息
    public static final int TYPE_SYNC_GROUP_MEMBER = 12;         // 同步群成员信息
    public static final int TYPE_EVENT_NOTICE = 13;         // 通知事件
    /**
     * Network change; takes its own unused value so a handler can tell it apart from
     * TYPE_SESSION_CHANGED (10) by type alone.
     */
    public static final int TYPE_NET_CHANGED = 15;
    /**
     * Declared after 15, but within the TYPE group each value from 1 to 15 is still used exactly
     * once.
     */
    public static final int TYPE_HOT_SESSION_RESP = 14;

}
