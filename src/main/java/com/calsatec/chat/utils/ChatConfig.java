/*
 * Holds the chat module's shared constants: string key names, user-facing notice texts, a few
 * numeric limits, and groups of integer or string codes nested as interfaces. Every field is
 * implicitly public, static and final, and every nested interface is implicitly static. Values are
 * therefore read by qualified name, such as ChatConfig.AtType.AT_ALL, with no instance. Nothing
 * here holds state or runs code, so any two places that exchange one of these codes agree only
 * through the shared literal.
 */
package com.calsatec.chat.utils;

/**
 * Because the constants live in an interface, a class that implements it can also use them
 * unqualified.
 */
public interface ChatConfig {

    int CHAT_PAGE_COUNT = 15; // 消息分页加载数量
    String CHAT_REQUEST_ACTION = "fragmentAction";

    String CANT_COMMUNICATION = "名片不支持聊天";
    String NOT_FRIEND_NOTIFY = "名片不存在";
    String NOT_GROUP_MEMBER = "你已不在该群,请先加入该群";
    String CARD_PERMIT_MSG = "消息功能禁用，请检查名片设置！";

    // 跳转命令
    String CHAT_IS_DIALOG = "isDialog"; // Boolean
    String CHAT_TYPE = "chatType"; // int  ChatType
    String CHAT_MSG = "chatMsg";
    String CHAT_AVATAR_ID = "chatAvatarId"; // 群id
    String CHAT_SEQ_ID = "chatSeqId"; // 群id
    String CHAT_UNREAD_COUNT = "chatUnreadCount";
    String CHAT_BACKGROUND_PATH = "chat_background_path";

    String MY_TMAIL = "myTmail";
    String CREATE_GROUP_CONTENT = "creategroupcontent";
    /**
     * CARD_PANEL_HIDE is the text "-100", a String and not the int -100, so it must be compared
     * with equals against strings.
     */
    String CARD_PANEL_HIDE = "-100";
    String CHAT_BACK_TYPE = "chatBackType"; // int ChatBackType

    String TOON_CREATE_CHAT_GROUP = "toon_create_chat_group"; //toon  创建群聊
    String TOON_JOIN_CHAT_GROUP = "toon_join_chat_group"; //toon  名片加群
    String CHOOSE_MY_TMAIL_TYPE = "chooseType"; //选择自己tmail类型

    String TALKER_TMAIL = "talkerTmail"; // 会话中对方名片（单聊是对方，群聊是原始Tmail）
    String SOURCE_TMAIL = "sourceTmail"; // 计算 消息原始tmail 如消息来自于哪个 超级群
    String OTHER_TMAIL = "otherTmail"; // 消息中对方 tmail（单聊是对方，群是发送者（主题名片））

    String CHAT_MSG_POLYMERIZATION = "messagePolymerization"; //群聊传入@消息

    String VIDEO_LOCAL_PATH = "video_local_path";
    String VIDEO_THUMBNAIL_LOCAL_PATH = "video_thumbnail_local_path";

    String TMAIL_TITLE = "tmail_title";
    String TOON_TITLE = "toon_title";

    String MSG_ID = "msgId";
    String KEY_AVATAR = "avatar";
    String KEY_NICKNAME = "nickname";
    String KEY_INURL = "infoUrl";
    String TARGET_TMAIL = "targetTmail";

    String KEY_CAMERA_PATH = "camera_path";

    String MESSAGE_CENTER_SEND_RADIO = "message_center_send_radio";
    String MESSAGE_CENTER_SEND_OFFLINE = " message_center_send_is_offline";

    /**
     * A plain text prefix: prepending it gives, for example, "save_" + "draft" = "save_draft".
     */
    String CACHE_PREFIX = "save_";

    int CREATE_CHAT_GROUP = 10001;

    /**
     * A boxed Integer equal to 31457280 (30 × 1024 × 1024); it is unboxed automatically in
     * arithmetic or when compared with an int.
     */
    Integer IMG_SEND_LIMIT = 30 * 1024 * 1024; // 发送图片大小限制
    Integer VIDEO_MAX_TIME = 300;  //最大录制时长

    // @ 类型
    interface AtType {
        /**
         * Three mutually exclusive codes, 0 to 2; AT_NONE is 0, so a zero-initialised int field
         * reads as no mention.
         */
        int AT_NONE = 0;//不@
        int AT_ALL = 1;//@所有人
        int AT_SOME = 2;//@群内成员
    }

    // 消息聚焦类型
    interface MsgPolymerizationType {
        int POLY_FOCUS = 1; // 特别关注
        int POLY_AT = 2;    // @提到我的
    }

    // 选择自己Tmail类型
    interface ChooseMyTmailType {
        int OPEN_SINGLE_TYPE = 1;
        int OPEN_GROUP_TYPE = 2;
    }

    interface NoticeEventType {
        /**
         * Codes run from 0 to 6 with no gaps, and DEFAULT_EVENT is 0, the value of an unset int.
         */
        int DEFAULT_EVENT = 0; //默认
        int UNREAD_EVENT = 1; //聊天消息未读数量
        int GROUP_CHANGED_EVENT = 2; // 群组变更事件
        int GROUP_MEMBER_CHANGE_EVENT = 3; //群成员变更事件
        int SESSION_CHANGE_EVENT = 4; // 会话变更事件
        int IMPORTANT_MESSAGE_EVENT = 5; //公众号重要消息
        int CONTACTS_CHANGE = 6; //通讯录变更
    }

    // 搜索类型定义
    interface SearchIMType {
        int TYPE_CARD = 1;
        int TYPE_GROUP = 2;
    }

    // 搜索群组类型
    interface SearchChatGroupType {
        /**
         * Unlike SearchIMType, these codes are the Strings "1" to "3", so they match text values
         * and need equals rather than ==.
         */
        String TYPE_GROUP = "1";//群聊列表
        String TYPE_MEMBER_REMARK = "2";//群成员备注名
        String TYPE_MEMBER_TITLE = "3";//群成员名片名字
    }

    // 选择群成员列表类型
    interface ChooseGroupMemberType {
        int COMMON_CHOOSE = 0;//创建、@、添加成员等
        int TRANSFER_CHAT_GROUP = 1;//转让群主
    }

    // 设置或取消会话状态
    interface SessionStatusType {
        /**
         * Setting a state uses a positive code and undoing it uses its negation (1/-1, 2/-2);
         * DELETE_STATUS_TYPE 4 has no negative partner, and 3 is unused.
         */
        int NORMAL_STATUS_TYPE = 0; // 正常
        int TOP_CHAT_STATUS_TYPE = 1; // 置顶会话
        int TOP_CHAT_STATUS_TYPE_CANCEL = -1; // 取消置顶会话
        int HIDE_CONVERSATION_STATUS_TYPE = 2; //隐藏会话
        int HIDE_CONVERSATION_STATUS_TYPE_CANCEL = -2; //取消隐藏会话
        int DELETE_STATUS_TYPE = 4; // 删除会话
    }

    // 群禁言免打扰状态
    interface ChatGroupDisturb {
        int OPEN_DISTURB = 1; // 开启禁言免打扰
        int CLOSE_DISTURB = 0; // 关闭禁言免打扰
    }

    // 聊天消息列表item类型：负数左item，正数右item
    interface ChatListViewItemType {
        /**
         * Each paired content type has one code n, with -n for the left variant and n for the
         * right. Codes 6, 7 and 13 are positive but unpaired, and 9, 16 and 18 to 20 go unused.
         */
        int TEXT_LEFT = -1;
        int TEXT_RIGHT = 1;
        int VOICE_LEFT = -2;
        int VOICE_RIGHT = 2;
        int PIC_LEFT = -3;
        int PIC_RIGHT = 3;
        int CARD_LEFT = -4;
        int CARD_RIGHT = 4;
        int LOCATION_LEFT = -5;
        int LOCATION_RIGHT = 5;
        int COLLECT_LEFT = -8;
        int COLLECT_RIGHT = 8;
        int VIDEO_LEFT = -10;
        int VIDEO_RIGHT = 10;
        int GIFT_LEFT = -11;
        int GIFT_RIGHT = 11;
        int GIF_LEFT = -12;
        int GIF_RIGHT = 12;
        int FILE_LEFT = -14;
        int FILE_RIGHT = 14;
        int SHARE_LEFT = -15;
        int SHARE_RIGHT = 15;
        int RICH_TEXT_LEFT = -17;
        int RICH_TEXT_RIGHT = 17;
        int RECOMMEND_LEFT = -21;
        int RECOMMEND_RIGHT = 21;
        int MAIL_LEFT = -22;
        int MAIL_RIGHT = 22;
        /**
         * The video file pair uses 10001, far above the small codes, so it cannot clash with them.
         */
        int VIDEO_FILE_LEFT = -10001;
        int VIDEO_FILE_RIGHT = 10001;

        int INVITE = 7;     // 群聊消息——主题名片
        int NOTICE = 6;     // 会话通知消息
        int PARTNER = 13;     // 同事名片

        /**
         * Both list placeholders take large negative values, far from every content code.
         */
        int MSG_DIVER = -30000; //标识为头部加载圈,表示有更多消息
        int MSG_LOADING = -30001;  // 消息加载/刷新类

        /**
         * Equals the number of codes declared above: 15 left/right pairs (30), plus INVITE, NOTICE
         * and PARTNER, plus the two placeholders, giving 35. Adding a code breaks that match
         * unless this count is raised.
         */
        int ITEM_TYPE_COUNT = 35;

    }

    // 聊天列表item位置
    interface ChatListPosition {
        /**
         * Follows the same sign rule as the paired item types: -1 for left, 1 for right and 0 for
         * centred items.
         */
        int ITEM_LEFT = -1;
        int ITEM_RIGHT = 1;
        int ITEM_CENTER = 0;
    }

    // 对话中图片格式类型
    interface ImageFormat {
        int IMAGE_JPEG = 1;
        int IMAGE_PNG = 2;
        int IMAGE_WEBP = 3;
        int IMAGE_GIF = 4;
    }

    // 附件下载状态
    interface FileStatus {
        /**
         * FileStatus and VideoStatus share values 0 to 3 with the same meanings; only FileStatus
         * adds 4 for a cancelled download.
         */
        int FILE_UN_DOWNLOAD = 0;  //未下载
        int FILE_DOWNLOADING = 1;   //正在下载
        int FILE_DOWNLOADED = 2;  //已经下载
        int FILE_DOWNLOAD_FAIL = 3;  //下载失败
        int FILE_DOWNLOAD_CANCEL = 4;  //取消下载
    }

    interface VideoStatus {
        int VIDEO_UN_DOWNLOAD = 0;  //未下载
        int VIDEO_DOWNLOADING = 1;   //正在下载
        int VIDEO_DOWNLOADED = 2;  //已经下载
        int VIDEO_DOWNLOAD_FAIL = 3;  //下载失败
    }

    // 语音播放状态
    interface VoiceStatus {
        int VOICE_UNREAD = 0;   //未读状态
        int VOICE_PLAY = 1;     //播放状态
        int VOICE_RECORD = 2;  // 录音状态
        int VOICE_READED = 3; // 已读状态
    }

    // 消息发送进度
    interface MsgSendStatus {
        /**
         * Numbering starts at 1, so a zero status matches none of these.
         */
        int DEFAULT_SEND_MSG_ING = 1; // 消息发送中
        int DEFAULT_SEND_MSG_OK = 2;   //消息发送成功
        int DEFAULT_SEND_MSG_FAIL = 3; // 消息发送失败
        int DEFAULT_DELETED = 4; //消息被撤回
        int DEFAULT_SEND_MSG_CANCEL = 5;//取消发送
    }

    // 对话中语音、视频文件格式
    interface MediaFormat {
        /**
         * These values carry a leading dot and can be appended to a base name directly, for
         * example "abc" + VIDEO_FORMAT gives "abc.mp4". The FileSuffix values below have no dot.
         */
        String VOICE_FORMAT = ".amr";
        String VIDEO_FORMAT = ".mp4";
        String VIDEO_THUMBNAIL_FORMAT = ".png";
    }

    // 聊天视频类型
    interface VideoMIMEType {
        String MP4 = "video/mp4";
        String THREEGP = "video/3gpp";
        String MOV = "video/quicktime";
    }

    interface AudioMIMEType {
        /**
         * Field names spell the file extension and values hold the MIME type string, so each field
         * reads as an extension-to-type pair.
         */
        String mp3 = "audio/mpeg";
        String m4a = "audio/mpeg";
        String wav = "audio/x-wav";
        String wma = "audio/x-ms-wma";
        String amr = "audio/amr";
        String midi = "audio/midi";
        String flac = "audio/flac";
    }
    // 聊天附件文件类型
    interface FileMIMEType {
        String txt = "text/plain";
        String doc = "application/msword";
        String xls = "application/vnd.ms-excel";
        String ppt = "application/vnd.ms-powerpoint";
        String docx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        String pptx = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        String xlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        String uof = "text/uof";
        String pdf = "application/pdf";
        String rtf = "text/rtf";
        String apk = "application/vnd.android.package-archive";
        String zip = "application/zip";
        String rar = "application/x-rar";
        String pages = "application/x-iwork-pages-sffpages";
        String numbers = "application/x-iwork-numbers-sffnumbers";
        String key = "application/x-iwork-keynote-sffkey";
    }

    // 音频文件格式
    interface FileSuffix {
        /**
         * Bare extensions without a dot, matching the seven AudioMIMEType field names one for one.
         */
        String mp3 = "mp3";
        String m4a = "m4a";
        String wav = "wav";
        String wma = "wma";
        String amr = "amr"; // 可打开
        String midi = "midi";
        String flac = "flac";

    }

    // 对话框位置
    interface OperateDialogPosition {
        int POSITION_CENTER = 0;  //中
        int POSITION_BOTTOM = 1;   //底部
    }

    interface ChatBackType {
        int BACK_MAIN = 0; // 返回主页
        int BACK_FINISH = 1;  //退出
    }

}
