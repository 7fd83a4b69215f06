package com.calsatec.sdk.listener;

import com.calsatec.sdk.message.CTNMessage;

import java.util.HashMap;

/**
 * Implemented by the host app; no method here is given a thread guarantee by the Java code.
 */
public interface ChatCallback {

    /**
     * 同步到通知消息回调
     * @param message
     */
    void onSyncedMessage(CTNMessage message, boolean isEnd);


    /**
     * 当前数据已经初始化
     */
    void onDBInited();

    /**
     * 通知事件 例如 群改名 群删除等等
     * @param eventType
     * @param event
     * @param eventPara
     */
    public void noticeEvent(int eventType, int event, String eventPara);

    /**
     * 打点日志回调
     * @param action uri_xxx
     * @param param 打点附加信息
     */
    public void daInfo(String action, HashMap<String, String> param);

    /**
     * 检查通知消息是否需要过滤
     * @param catalogId
     * @param subCatelog
     * @param msg
     * @param errorCode
     */
    public void onFilterNoticeMsg(int catalogId, int subCatelog, CTNMessage msg, String errorCode);

    /**
     * Pairs with MMConfig.TYPE_HOT_SESSION_RESP (14).
     */
    void onHotSessionResp();
}
