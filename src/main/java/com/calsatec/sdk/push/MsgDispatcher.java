/*
 * Sits between the push layer and the app. Inbound events reach it either as Messages posted to
 * mHandler, which runs on the main looper, or as direct package-private calls, and each is
 * forwarded to whichever of the three registered listeners handles it. Outbound requests such as
 * sending, revoking, relation updates and sync go straight to TNPushProxy. One eagerly created
 * instance is shared by all callers, and until setCallback supplies listeners, every inbound event
 * is silently dropped because each forward checks for null first.
 */
package com.calsatec.sdk.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.listener.ChatCallback;
import com.calsatec.sdk.listener.IMStatusListener;
import com.calsatec.sdk.listener.MessageCallback;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.OperateMessage;
import com.calsatec.sdk.message.SignallingMessage;
import com.calsatec.sdk.message.TNMessage;

import java.util.HashMap;

/**
 * 消息分发
 */
public class MsgDispatcher {


    public static MsgDispatcher getDispatcher() {
        return sDispatcher;
    }

    /**
     * Created when the class loads, so getDispatcher never returns null and no locking is needed
     * to obtain it.
     */
    private static MsgDispatcher sDispatcher = new MsgDispatcher();

    private MsgDispatcher() {
    }

    private ChatCallback mChatCallback;
    private MessageCallback mMsgCallback;
    private IMStatusListener mStatusListener;

    /**
     * Replaces all three listeners at once; passing null for one turns off the events that
     * listener would receive.
     */
    public void setCallback(ChatCallback chatCallback, MessageCallback msgCallback, IMStatusListener listener) {
        this.mChatCallback = chatCallback;
        this.mMsgCallback = msgCallback;
        this.mStatusListener = listener;
    }


    /**
     * The what codes handled here must match those set in TNCallback: 3 is a send ack, 4 an online
     * message, 5 an operate result, 7 an offline notice, 8 and 9 a session sync, 13 an event
     * notice and 14 a hot session update. Any other code is ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3: {
                    String sessionId = msg.getData().getString("sessionId");
                    String msgId = msg.getData().getString("msgId");
                    // A missing seq reads as 0 and a missing code as -1, so the callback still
                    // receives a value.
                    long seq = msg.getData().getLong("seq", 0);
                    int code = msg.getData().getInt("code", -1);
                    messageAcked(sessionId, msgId, seq, code);
                    break;
                }
                case 4: {
                    CTNMessage message = (CTNMessage) msg.obj;
                    dispatchOnlineMsg(message);
                    break;
                }
                case 5: {
                    String sessionId = msg.getData().getString("sessionId");
                    String msgId = msg.getData().getString("msgId");
                    int catalog = msg.getData().getInt("catalog", 0);
                    boolean success = msg.getData().getBoolean("success", false);
                    onOperateMsgResp(sessionId, msgId, catalog, success);
                    break;
                }
                case 7: {
                    // Here the session id travels in obj rather than in the data bundle, unlike
                    // the ack and operate cases.
                    String sessionId = (String) msg.obj;
                    long minSeqId = msg.getData().getLong("minSeqId");
                    long maxSeqId = msg.getData().getLong("maxSeqId");
                    dispatchOfflineMsg(sessionId, minSeqId, maxSeqId);
                    break;
                }
                case 8: {
                    onSessionSyncResp((String) msg.obj);
                    break;
                }
                // Session sync requests and responses both end in the same noticeEvent(1, 1,
                // sessionId) call.
                case 9: {
                    onSessionSyncResp((String) msg.obj);
                    break;
                }
                case 13: {
                    if (mChatCallback != null) {
                        mChatCallback.noticeEvent(msg.arg1, msg.arg2, (String) msg.obj);
                    }
                    break;
                }
                case 14: {
                    if (mChatCallback != null) {
                        mChatCallback.onHotSessionResp();
                    }
                    break;
                }
            }
        }
    };


    /**
     * Called directly rather than through mHandler, so the listener runs on the caller's thread
     * instead of the main looper; the same holds for the other direct forwards below.
     */
    public void dispatchSyncMessage(CTNMessage ctnMessage,boolean online) {
        if (mChatCallback != null) {
            mChatCallback.onSyncedMessage(ctnMessage,online);
        }
    }


    void onLoginResp(int code) {
        if (mStatusListener != null) {
            mStatusListener.onLogin(code);
        }
    }


    void dispatchKickOut() {
        if (mStatusListener != null) {
            mStatusListener.onKickOut();
        }
    }


    void netStatusChanged(int code) {
        if (mStatusListener != null) {
            mStatusListener.onNetStatusChanged(code);
        }
    }


    void messageAcked(String sessionId, String msgId, long seq, int code) {
        if (mMsgCallback != null) {
            mMsgCallback.onMsgSendResp(sessionId, msgId, seq, code);
        }
    }


    //收取离线通知
    void dispatchOfflineMsg(String sessionId, long minSeqId, long maxSeqId) {
        if (mMsgCallback != null) {
            mMsgCallback.onOfflineMsgReceived(sessionId, minSeqId, maxSeqId);
        }
    }


    //接收是否消息操作成功
    void onOperateMsgResp(String sessionId, String msgId, int type, boolean success) {
        if (mMsgCallback != null) {
            mMsgCallback.onOperateMsgResp(sessionId, msgId, type, success);
        }
    }


    private void dispatchOnlineMsg(CTNMessage message) {

        //路由消息
        int type = message.getType();
        // Group notification messages are logged and then fall through to the shared delivery
        // branch, so they reach onMessageReceived like chat messages; any other type is only
        // logged.
        switch (type) {
            //群业务通知消息
            case MsgConstants.GROUP_NOTIFICATION_MSG:
                IMLog.log_d("dispatcher", "群业务通知消息 : content:" + message.getContent());
            case MsgConstants.CHAT_SINGLE_MSG:
            case MsgConstants.CHAT_GROUP_MSG:
            case MsgConstants.PERSONAL_NOTIFICATION_MSG:
                if (mMsgCallback != null) {
                    mMsgCallback.onMessageReceived(message);
                }
                break;
            default:
                IMLog.log_d("dispatcher", "OnlineMsg : type = " + type + ",content:" + message.getContent());
                break;
        }
    }

    void onFilterNoticeMsg(int catalogId, int subCatalogId, CTNMessage message, String broadcast) {
        if (mChatCallback != null) {
            mChatCallback.onFilterNoticeMsg(catalogId, subCatalogId, message, broadcast);
        }
    }


    void daInfo(String atrName, HashMap<String, String> property) {
        if (mChatCallback != null) {
            mChatCallback.daInfo(atrName, property);
        }
    }


    /**
     * Each outbound method below only hands its arguments to TNPushProxy and returns the proxy's
     * result unchanged.
     */
    public boolean loginOut() {
        return TNPushProxy.getProxy().loginOut();
    }

    public void sendMessage(TNMessage message) {
        TNPushProxy.getProxy().sendMessage(message);
    }

    public boolean revokeMessage(String sessionId, String msgId, String operateTmail, String operateName) {
        OperateMessage bean = new OperateMessage(sessionId, msgId, operateTmail, operateName);
        return TNPushProxy.getProxy().revokeMessage(bean);
    }

    /**
     * 发起关系事情消息,用于通知用户关系发生变化
     */
    public boolean relationUpdateMessage(String activeTmail, String passiveTmail, long activeCardId,
            String activeCardTitle, String activeCardAvatar) {
        SignallingMessage bean = new SignallingMessage(activeTmail, passiveTmail, activeCardId, activeCardTitle,
                activeCardAvatar);
        return TNPushProxy.getProxy().relationUpdateMessage(bean);
    }


    public boolean reqSync(int unreadCount) {
        return TNPushProxy.getProxy().reqSync(unreadCount);
    }

    //拉取特定会话
    public void reqSyncSessionStatus(String sessionId) {
        TNPushProxy.getProxy().reqSyncSessionStatus(sessionId);
    }

    /**
     * Reports a session sync as event 1 with action 1 and the session id as its parameter, through
     * the same noticeEvent path that code 13 uses.
     */
    private void onSessionSyncResp(String sessionId) {
        if (mChatCallback != null) {
            mChatCallback.noticeEvent(1, 1, sessionId);
        }
    }
}
