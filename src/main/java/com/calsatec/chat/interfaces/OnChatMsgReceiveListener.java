package com.calsatec.chat.interfaces;

import com.calsatec.sdk.message.CTNMessage;

/**
 * Callbacks for incoming messages and replies to message operations.
 */
public interface OnChatMsgReceiveListener {

    /**
     * 单聊消息有可能接收到别人或自己发的
     */
    void onMessageArrived(CTNMessage ctnMessage);


    /**
     * 用于删除、撤回等操作的消息回执
     *
     * @param localId
     * @param tmail
     * @param msgType
     * @param error
     */
    void onOperateMsgResp(String localId,String tmail,int msgType, boolean error);


    /**
     * Reports offline messages for a card id between the st and ed timestamps.
     */
    void onOfflineMessage(String idCard, long st, long ed);
}
