/*
 * Constant values used across the messaging module: notification channel names and their
 * importance, message control and content types, network and do-not-disturb states, send
 * acknowledgement and group error codes, restore results, setting keys and list item types. Most
 * groups are nested interfaces, so a value is named through its group, as in
 * MsgConstants.MsgType.MSG_TEXT.
 */
package com.calsatec.module;

import android.app.NotificationManager;

public interface MsgConstants {
    /**
     * Channel names; each one pairs with the ChannelImportance entry of the same name below.
     */
    String NOTIFICATION_CHANNEL_PUBLIC = "公开渠道";
    String NOTIFICATION_CHANNEL_PRIVATE = "私有渠道";
    String NOTIFICATION_CHANNEL_TOPIC = "订阅渠道";

    String CURRENT_SKIN_RES_ID = "current_skin_res_id";
    String BROADCASTER_NET_STATUS_CHANGE_NOTIFY = "com.email.t.message.action.notify";
    /**
     * Control types: 1000 for custom messages, and 101 to 106 for single chat, group chat,
     * categorized notification, message operation, receipt and multi-device sync.
     */
    int CHAT_DEFINED_MSG = 1000;//用于自定义消息

    /**
     * 区别单聊与群聊的controlType
     */
    int CHAT_SINGLE_MSG = 101;
    int CHAT_GROUP_MSG = 102;
    int PERSONAL_NOTIFICATION_MSG = 103; //分类消息
    int TYPE_MSG_OPERATE = 104;//消息操作类型
    int MSG_REQ_RECEIPT=105;//消息回执
    int SYNC_MSG=106;//多设备同步消息

    /**
     * 群讯相关
     */
    int GROUP_NOTIFICATION_MSG = 50;

    /**
     * 通知 刷新会话heardView
     */
    int TYPE_CLIENT_ATMESSAGE = 2001;//群助手@通知
    int TYPE_CLIENT_FOLLOWMESSAGE = 2002;//关注号提醒

    /**
     * 聊天消息类型
     */
    int CHAT_MSG = -1;
    /**
     * Both chat message kinds use negative values, apart from the positive control types above.
     */
    int CHATS_MSG = -2;

    /**
     * 推荐类型
     */
    interface RecommendType {
        int REC_CARD = 1;
        int REC_GROUP = 2;
        int REC_GROUP_CHAT = 3;
        int REC_PHONE_CANTACTER = 4;
    }

    interface ImageShowType {
        int VISITOR_DEFAULT = 0;//U+名片
        int VISTOR_CHAT_GROUP = 1;//聊天群
        int VISTOR_GROUP = 2;//群
        int VISTOR_NOTICE = 3;//U+通知
        int VISTOR_TMAIL_NORMAL = 4;//公用tmail
        int VISTOR_TMAIL_EMPLOYEE = 5;//员工tmail
        int VISTOR_TMAIL_ORGANIZE = 6;//组织tmail

        int VISTOR_AT = 7; //群助手@信息
        int VISTOR_ATTATION = 8;//关注卡片信息

    }

    /**
     * 消息推送类型
     */
    interface IMNotifyType {
        int NOTIFY_TEXT = 0;//默认文字显示
        int NOTIFY_FEED = 1;//推送通知样式：标题，头像，信息
        int NOTIFY_ICON = 2;//标题 ，头像
        int NOTIFY_CLICK = 3;//标题 ，消息体
    }

    /**
     * 网络状态
     */
    interface NetStatusType {
        int NET_STATUS_NO = 0;    //没有网络
        int NET_STATUS_CONNECTING = 1; //正在连接服务器
        int NET_STATUS_CONNECTED = 2; //成功连接到服务器
        int NET_STATUS_LOG_OUT = 3; //已登出
        int NET_STATUS_RECEIVE_DATA = 4; //接收数据中…
        int NET_STATUS_UNKNOW = 5; // 未知网络状态
        int NET_STATUS_CHANGE = 6; //状态改变
    }

    /**
     * 免打扰状态
     */
    interface DisturbStatus {
        String DISTURB_NO = "0";   //不开启免打扰
        String DISTURB_SET = "1";  //开启免打扰功能
    }

    /**
     * 发送消息 ACK
     */
    interface MessageSendACK {
        /**
         * 0 means sent and -1 is a general failure; positive codes give the specific reason a
         * message was rejected.
         */
        int ACK_SUCCESS = 0; //发送消息成功
        int ACK_FAIL = -1; // 发送消息失败
        int ACK_VIOLATE = 1; // 发送消息失败，出现敏感词
        int ACK_FROM_ERROR = 2;//非法系统账号不能发消息
        int ACK_TO_ERROR = 3;  //非法群号
        int ACK_SUPER = 4;  //未加入群，无法遭受到消息
        int ACK_SERVER_ERROR = 5;//其他error
        int ACK_MSG_ERROR = 6; //消息json解析错误
        int ACK_NOT_IN_GROUP = 7;  //不在群列表（一般是判断与自己的单聊）
        int ACK_CARD_FORBIDDEN = 8; //对方有白名单功能
    }

    /**
     * 群操作错误码
     */
    interface ChatGroupErrorCode {
        /**
         * Server error codes returned for group operations.
         */
        int ERROR_GROUP_NAME_FORBID = 118109;//群名称属敏感词，放弃此次操作。
        int ERROR_OVER_LIMIT = 118110;//此群已超出人数上限或者其它原因预建群失败
        int ERROR_MORE_CARD = 118406;//该群卡片生成数量过多

        int JOIN_GROUP_ERROR_NOT_VISIBLE_CODE = 118113;//群不可见，拒绝加入
    }

    /**
     * 恢复结果码
     */
    interface RecoverResultType {
        /**
         * 0 means success; the negative codes separate a general error, no backup found and other
         * failures.
         */
        int RESULT_OK = 0;
        int RESULT_ERR = -1;
        int RESULT_NO_BACKUP = -1006;
        int RESULT_OTHER = -3;
    }

    interface SyncMessageCatalogId {
        /**
         * sync 消息catalog
         */
    }

    interface MessageSettingConstants {
        /**
         * 播放声音
         */
        String MESSAGE_VOICE = "messageVoice";
        /**
         * 震动
         */
        String MESSAGE_VIBRATE = "messageVibrate";
        /**
         * 通知栏是否显示详情
         */
        String IS_SHOW_DETAIL = "isShowDetail";
        /**
         * 通知栏是否显示
         */
        String IS_SHOW_NOTICE = "isShowNotice";
    }

    /**
     * @item_type 对应参数值
     */
    interface ItemType {
        /**
         * Item types are negative numbers held as strings, so they must be compared as strings.
         */
        String ITEM_ADD = "-3";
        String ITEM_VIP = "-2";
        String ITEM_ALL = "-1";
        String ITEM_ME = "-4";
        String ITEM_MORE = "-5";
        String ITEM_FOLD = "-6";
    }

    interface TmailType {
        //普通tmail
        int NORMAL_TYPE = 1;
        //群tmail
        int GROUP_TYPE = 7;
    }

    /**
     * 聊天消息类型，对应tnp数值
     */
    interface MsgType {
        //撤回消息类型
        int MSG_REVOKE_TYPE = 2000;

        /**
         * Revoked messages use 2000, set apart from the content types that start here at 0.
         */
        int MSG_NO_TYPE = 0;
        int MSG_TEXT = 1;//文字
        int MSG_VOICE = 2;//语音
        int MSG_IMG = 3;//图片
        int MSG_CARD = 4;//名片
        int MSG_LOCATION = 5;//位置信息
        int MSG_NOTICES = 6;//通知
        int MSG_IM_NOTICES = 7;//im类型的通知
        int MSG_COLLECT = 8;//收藏
        int MSG_VIDEO = 10;//视频
        int MSG_GIFT = 11;//礼物
        int MSG_GIF = 12;//gif
        int MSG_PARTNER = 13;//握手未完成前消息
        int MSG_FILE = 14;//文件
        int MSG_SHARE = 15;//分享
        int MSG_RED_PACKAGE = 16;//红包
        int MSG_RICH_TEXT = 17;//wiki富文本
        int MSG_URL = 18;//url链接
        int MSG_RICH_NOTICE_CONTENT = 20;//富文本通知
        int MSG_RECOMMEND = 21;//推荐
        int MSG_MAIL = 22;
        /**
         * Large negative values mark divider and loading rows, far from the content type values.
         */
        int MSG_DIVER = -30000;
        int MSG_LOADING = -30001;
    }

    interface ChannelImportance {
        /**
         * Importance rises from public (MIN) through topic (LOW) to private (DEFAULT), so public
         * channel notifications are the least intrusive.
         */
        int PUBLIC = NotificationManager.IMPORTANCE_MIN;
        int TOPIC = NotificationManager.IMPORTANCE_LOW;
        int PRIVATE = NotificationManager.IMPORTANCE_DEFAULT;
    }

    interface IMNoticeConstant {
        int IM_NOTIFY_INVITE_TYPE = 45;
        int IM_NOTIFY_SHOW_TYPE = 46;
        int IM_NOTIFY_CHANGE_TYPE = 47;
        int IM_NOTIFY_JOIN_TYPE = 49;
        int IM_NOTIFY_QUIT_TYPE = 51;
        int IM_NOTIFY_KICKED_TYPE = 53;
        int IM_NOTIFY_QUIT_BY_KICKED_TYPE = 63;
    }
}
