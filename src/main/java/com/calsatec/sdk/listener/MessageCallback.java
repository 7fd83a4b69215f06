package com.calsatec.sdk.listener;

import com.calsatec.sdk.message.CTNMessage;

/**
 * messagecenter事件回调
 */
public abstract class MessageCallback implements IMStatusListener {
    /**
     * 发送消息结果回调
     *
     * @param sessionId
     * @param msgId
     * @param sequenceNumber 发送消息之后回调更新msg和session
     * @param retType        消息状态如:1-发送中，2-发送失败，3-发送成功，4-已收件，5-已阅读,7-丢弃
     */
    public abstract void onMsgSendResp(String sessionId, String msgId, long sequenceNumber, int retType);

    /**
     * 离线消息推送信息回调
     *
     * @param sessionId      会话ID
     * @param beginSerial    起始消息流水号
     * @param sequenceNumber 最新消息流水号
     */
    public abstract void onOfflineMsgReceived(String sessionId, long beginSerial, long sequenceNumber);

    /**
     * 新消息回调
     *
     * @param message 消息
     */
    public abstract void onMessageReceived(CTNMessage message);

    /**
     * 消息变动回调
     *
     * @param sessionId
     * @param msgId
     * @param msgSendStatus  消息状态变化(操作消息类型)
     * @param result
     */
    public abstract void onOperateMsgResp(String sessionId, String msgId, int msgSendStatus, boolean result);
}
