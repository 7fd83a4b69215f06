package com.calsatec.notification.utils;

/**
 * The action type values below are read from NoticeBody.getActionType() and switched on in
 * NoticeCommonUtil, so they must stay unique.
 */
public interface NoticeConfig {
    //the notice feed id and name
    String MY_FEED_ID = "myFeedId";
    String NOTICE_SESSION_ID = "sessionId";
    String NOTICE_TITLE = "title";
    String CHOOSE_CARD_IM_TYPE = "1";
    //the chat flag
    interface ChatFlag {
        int NORMAL_CHAT_FLAG = 0;
        int AUTO_REPLY_CHAT_FLAG = 1;
    }

    //the message type
    interface NoticeMsgActionType {
        /**
         * Only the URL, frame, cash, friend, app, chat and server post types have a case in
         * NoticeCommonUtil; the others do nothing there.
         */
        int NOTICE_MSG_ACTION_TYPE_NATIVE_DEFAULT = 0;
        int NOTICE_MSG_ACTION_TYPE_URL = 1;
        int NOTICE_MSG_ACTION_TYPE_NATIVE_FRAME = 2;
        int NOTICE_MSG_ACTION_TYPE_TOONPAY_CASH = 3;
        int NOTICE_MSG_ACTION_TYPE_NATIVE_CHOOSE_CARD = 4;
        int NOTICE_MSG_ACTION_TYPE_RECOMMEND_FRIEND = 5;
        int NOTICE_MSG_ACTION_TYPE_APP = 6;
        int NOTICE_MSG_ACTION_TYPE_SINGLE_CHAT = 7;
        int NOTICE_MSG_ACTION_TYPE_HALF_SCREEN = 8;
        int NOTICE_MSG_ACTION_TYPE_SERVER_POST = 9;
    }

	 //notification sub type
    interface SubCatalogId {
        int SUB_CATALOG_SWAP_CARD_CONTACT = 4;
        int SUB_CATALOG_ORG_GRANT_CARD = 5;
        int SUB_CATALOG_ORG_TRANSFER_CARD = 6;
    }
    //message content head flag
    interface NoticeItemHeadFlag {
        int MSG_CONTENT_HEAD_FLAG_NO_HEAD = 0;//no head
        int MSG_CONTENT_HEAD_FLAG_LEFT_HEAD = 1;//head in top left,defalut head
        int MSG_CONTENT_HEAD_FLAG_DOUBLE_HEAD = 2;//double head,in top left and in top right
    }
    //statistics event
    String EVENT_NAME_MESSAGE_TYPE_SEE = "MMessageTypeSee";
    String EVENT_NAME_MESSAGE_TYPE_SEE_BUTTON = "MMessageTypeSeeButton";
    String BROADCAST_MESSAGE_COUNT_REFRESH = "broadcast_message_count_refresh"; //message count refresh
    String BROADCAST_MESSAGE_SHOW_SPOT_MAP = "showSpotMap"; //the broadcast of show spot map
}
