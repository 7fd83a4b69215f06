package com.calsatec.chat.interfaces;

/**
 * 功能描述:消息发送状态监听
 */

public interface OnMsgSendListener {

    //本地存储生成的唯一标志
    void onLocalSendResult(String localID, int opType);

    //消息发送成功的唯一标志
    void onSendResult(String localID, String msgID, long st, int opType);
}
