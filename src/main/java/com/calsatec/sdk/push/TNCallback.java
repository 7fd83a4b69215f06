/*
 * Receives results and events from the push layer and passes them to the MsgDispatcher singleton
 * in one of two ways. Most methods pack their arguments into an android.os.Message with a fixed
 * what code and post it to the dispatcher's main-looper handler, so the listener runs later on the
 * main thread. onFilterNoticeMsg, onRecvSyncedMsg, loginResult, kickOut, netStatusChanged and
 * daInfo instead call the dispatcher directly on the caller's thread. Each what code set here must
 * agree with a case in the handler's switch.
 */
package com.calsatec.sdk.push;

import android.os.Message;

import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.message.CTNMessage;

import java.util.HashMap;

/**
 * 接入模块中c++塞过来的回调接口
 */
public class TNCallback {
    private static final String TAG = TNCallback.class.getSimpleName();

    /**
     * 发送消息Resp
     */
    public static void onMsgSendResp(String sessionId, String msgId, long seq, int code) {
        IMLog.log_i(TAG, "onMsgSendResp msgId:" + msgId + " code=" + code);
        // Message.obtain reuses pooled instances and the looper recycles the message after
        // handling it, so the message must not be touched after sendToTarget.
        Message message = Message.obtain();
        message.getData().putString("sessionId", sessionId);
        message.getData().putString("msgId", msgId);
        message.getData().putLong("seq", seq);
        message.getData().putInt("code", code);
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        // Code 3 must match the acknowledgement case, which reads the four extras back under these
        // same keys.
        message.what = 3;
        message.sendToTarget();
    }


    /**
     * 更新热点会话
     */
    public static void hotSessionResp() {
        IMLog.log_i(TAG, "hotSessionResp");
        Message message = Message.obtain();
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.what = 14;
        message.sendToTarget();
    }


    /**
     * 收取离线消息
     *
     * @param sessionId 会话ID
     * @param minSeqId  最小的SequenceId
     * @param maxSeqId  云端最新的SequenceId
     */
    public static void recvOfflineMsg(String sessionId, long minSeqId, long maxSeqId) {
        IMLog.log_i(TAG, "onRecvOfflineMsg , \nsessionId =" + sessionId + "\nminSeqId=" + minSeqId + "\nmaxSeqId=" + maxSeqId);
        Message message = Message.obtain();
        // The session id goes in obj and the sequence range in the bundle, matching how case 7
        // reads them.
        message.obj = sessionId;
        message.getData().putLong("minSeqId", minSeqId);
        message.getData().putLong("maxSeqId", maxSeqId);
        message.what = 7;
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.sendToTarget();
    }


    /**
     * 收到新的消息  或 在线消息同步
     */
    public static void onMsgRecved(CTNMessage chatMessage) {
        // A null chatMessage throws here before anything is queued, because getMsgId is called for
        // the log line.
        IMLog.log_i(TAG, "onMsgReceived message : " + chatMessage.getMsgId());
        Message message = Message.obtain();
        message.obj = chatMessage;
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.what = 4;
        message.sendToTarget();
    }

    /**
     * 撤回/已读消息处理
     */
    public static void onOperateMsgResp(String sessionId, String msgId, int catalogId, boolean success) {
        IMLog.log_i(TAG, "onOperateMsgResp message : " + msgId);
        Message message = Message.obtain();
        message.getData().putString("sessionId", sessionId);
        message.getData().putString("msgId", msgId);
        message.getData().putInt("catalog", catalogId);
        message.getData().putBoolean("success", success);
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.what = 5;
        message.sendToTarget();
    }


    /**
     * 过滤的通知消息
     */
    public static void onFilterNoticeMsg(int catalogId, int subCatalogId, CTNMessage message, String broadcast) {
        // Unlike the queued callbacks, this one tolerates a null message in the log line and
        // passes it on as null.
        IMLog.log_i(TAG, "onFilterNoticeMsg message : " + ((message == null) ? "null" : message.getContent()));
        MsgDispatcher.getDispatcher().onFilterNoticeMsg(catalogId, subCatalogId, message, broadcast);
    }


    /**
     * 同步消息解析结果回调
     */
    public static void onRecvSyncedMsg(CTNMessage ctnMessage,boolean online) {
        IMLog.log_i(TAG, "onRecvSyncedMsg=" + ctnMessage.getContent());
        MsgDispatcher.getDispatcher().dispatchSyncMessage(ctnMessage,online);
    }

    public static void syncSessionReq(String sessionId) {
        IMLog.log_i(TAG, "syncSessionReq =" + sessionId);
        Message message = Message.obtain();
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.obj = sessionId;
        // Requests (8) and responses (9) use separate codes but reach the same session sync
        // handling.
        message.what = 8;
        message.sendToTarget();
    }

    public static void syncSessionResp(String sessionId) {
        IMLog.log_i(TAG, "syncSessionResp =" + sessionId);
        Message message = Message.obtain();
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.obj = sessionId;
        message.what = 9;
        message.sendToTarget();
    }
    /**
     * 收到登录回调
     */
    static void loginResult(int code) {
        IMLog.log_i(TAG, "onLoginResp = " + code);
        MsgDispatcher.getDispatcher().onLoginResp(code);
    }


    /**
     * 收到被踢信息
     */
    public static void kickOut() {
        IMLog.log_i(TAG, "onKickOut");
        // The proxy's beKickout runs before the listener's onKickOut, and both run on the caller's
        // thread.
        TNPushProxy.getProxy().beKickout();
        MsgDispatcher.getDispatcher().dispatchKickOut();
    }

    /**
     * 网络状态回调
     */
    public static void netStatusChanged(int code) {
        IMLog.log_i(TAG, "onNetStatusChanged code=" + code);
        MsgDispatcher.getDispatcher().netStatusChanged(code);
    }

    /**
     * event and action ride in arg1 and arg2 and param in obj; code 13 hands them to noticeEvent
     * in that order.
     */
    public static void onEventNotice(int event, int action, String param) {
        //获取通知事件：event,事件cmd
        IMLog.log_i(TAG, "onEventNotice \nevent=" + event + "\naction=" + action + "\nparam=" + param);
        Message message = Message.obtain();
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.arg1 = event;
        message.arg2 = action;
        message.obj = param;
        message.what = 13;
        message.sendToTarget();
    }


    /**
     * 上报打点信息
     */
    public static void daInfo(String atrName, HashMap<String, String> property) {
        // Forwarded without logging or queuing, directly on the caller's thread.
        MsgDispatcher.getDispatcher().daInfo(atrName, property);
    }
}
