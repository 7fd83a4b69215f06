/*
 * Constants shared by custom message views: a position code (-1 left, 0 centre, 1 right) and the
 * string keys for their custom data.
 */
package com.calsatec.configs;

public interface CustomMsgConfig {

    /**
     * 自定义视图位置
     */
    interface CustomViewPosition {
        int ITEM_LEFT  = -1;
        int ITEM_CENTER = 0;
        int ITEM_RIGHT  = 1;
    }

    /**
     * 自定义数据键
     */
    interface CustomData {
        String IS_MY_SEND      = "isMySend";
        String MSG_ID          = "msgId";
        String TALKER          = "talker";
        String FEED_ID         = "feedId";
        String MY_FEED_ID      = "myFeedId";
        String CONTENT         = "content";
    }

}
