/*
 * Process-wide entry point of the chat SDK: it keeps the connection configuration, starts the push
 * service, and forwards sends, revokes, syncs and logout to the MsgDispatcher singleton.
 * saveConfiguration must come before initialize, which refuses to run without a configuration. The
 * initialized flag is shared by initialize, loginOut and the kick-out path, so after either of the
 * latter initialize can succeed again. Status events from the dispatcher pass through an internal
 * listener that clears local state on kick-out before handing each event on to the caller.
 */
package com.calsatec.sdk.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.calsatec.chat.utils.ChatConfig;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.listener.ChatCallback;
import com.calsatec.sdk.listener.FileUploadListener;
import com.calsatec.sdk.listener.IMStatusListener;
import com.calsatec.sdk.listener.MessageCallback;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNConfiguration;
import com.calsatec.sdk.message.TNMessage;
import com.calsatec.sdk.push.MsgDispatcher;
import com.calsatec.sdk.push.ToonPushService;

public class ChatManager {

    private static final String TAG = ChatManager.class.getSimpleName();

    private TNConfiguration mConfig;
    private Context mContext;

    /**
     * Cleared by loginOut and by the kick-out handler, which lets initialize run again for the
     * next login.
     */
    private boolean initialized = false;

    /**
     * Assigned only in setChatCallback from a MessageCallback parameter, which is why the
     * upload-failure path can cast it.
     */
    private IMStatusListener mOutsideStatusListener;
    /**
     * Given to the dispatcher in place of the caller's listener, so SDK state is reset before the
     * caller hears of a kick-out.
     */
    private IMStatusListener mStatusListener = new IMStatusListener() {
        @Override
        public void onLogin(int code) {
            if (code == 5) {//被踢
                // For code 5 the caller receives onKickOut first, then onLogin(5).
                onKickOut();
            }
            if (mOutsideStatusListener != null) {
                mOutsideStatusListener.onLogin(code);
            }
        }

        @Override
        public void onKickOut() {
            initialized = false;
            ChatDBManager.destroyInitData();
            if (mOutsideStatusListener != null) {
                mOutsideStatusListener.onKickOut();
            }
        }

        @Override
        public void onNetStatusChanged(int networkState) {
            if (mOutsideStatusListener != null) {
                mOutsideStatusListener.onNetStatusChanged(networkState);
            }
        }
    };

    /**
     * Native methods; calling one before the native library is loaded throws UnsatisfiedLinkError,
     * and the eagerly created singleton below calls initLog during class initialization.
     */
    public static native void initLog(String logPath);

    public static native boolean checkSdk();

    public static native void addNoticeFilter(int noticeType, int[] appearTypes, String title);

    private ChatManager() {
        initLog(CommonConfig.Tmail_File_Path.DIR_APP_LOG);
    }

    private static final ChatManager sInstance = new ChatManager();

    public static ChatManager getInstance() {
        return sInstance;
    }

    /**
     * Keeps the configuration in memory for initialize and writes its fields to the private
     * "push_pref" preferences, with the IP list stored as a Gson JSON string; apply() makes the
     * values visible in memory at once but writes them to disk asynchronously.
     */
    public void saveConfiguration(TNConfiguration configure, Context context) {
        this.mConfig = configure;
        SharedPreferences sh = context.getSharedPreferences("push_pref", 0);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("tuid", configure.getTuid());
        editor.putString("appVersion", configure.getAppVersion());
        editor.putString("deviceId", configure.getDeviceId());
        editor.putString("keyPath", configure.getKeyPath());
        editor.putInt("toonType", configure.getToonType());
        editor.putString("normalIps", new Gson().toJson(configure.getNormalIps()));
        editor.apply();
    }

    /**
     * Returns false and does nothing when already initialized or before saveConfiguration;
     * otherwise sets the flag, keeps the application context so the singleton holds no Activity,
     * and starts ToonPushService with an intent limited to this app's package, returning true.
     */
    public boolean initialize(Context context) {

        if (initialized || mConfig == null) {
            return false;
        }

        // 初始化标志
        initialized = true;
        mContext = context.getApplicationContext();

        // 启动TNPush 服务
        Intent it = new Intent(context, ToonPushService.class);
        it.setPackage(mContext.getPackageName());
        context.startService(it);
        return true;
    }

    public void setChatCallback(ChatCallback chatCallback, MessageCallback callback) {
        mOutsideStatusListener = callback;
        MsgDispatcher.getDispatcher().setCallback(chatCallback, callback, mStatusListener);
    }

    /**
     * The message is saved locally first and sent only after the upload finishes; if the local
     * save fails, the upload never starts and no callback reaches the caller, only a log line.
     */
    public void sendMessageWithAttachment(final TNMessage message, String filePath, String id,
                                          final FileUploadListener uploadListener) {
        // Content is formatted from the body before the upload, so the stored copy does not yet
        // carry the uploaded attachment.
        final CTNMessage<MessageBody> chatMessage = new CTNMessage<>(message);
        chatMessage.setContent(message.getMsgBody().formatBody());
        boolean ret = DataProvider.addMessage(chatMessage);
        if (!ret) {
            Log.e(TAG, "send message failed!!!");
            return;
        }
        final MessageBody body = message.getMsgBody();
        uploadListener.upload(filePath, id, new FileUploadListener.FileUploadCallback() {

            @Override
            public void onFinish(String filePath, String attachment) {
                // 上传成功后，发送之前用地址填充消息体
                uploadListener.fillBodyWithUrl(filePath, attachment, body);
                // Sends the original TNMessage once fillBodyWithUrl has written the upload result
                // into the body captured before the upload started.
                MsgDispatcher.getDispatcher().sendMessage(message);
            }


            @Override
            public void onFailed() {
                // 上传失败：本地消息标记为发送失败，并像发送回执一样告知调用方
                DataProvider.updateSendStatus(chatMessage.getMsgId(), chatMessage.getSessionId(),
                        ChatConfig.MsgSendStatus.DEFAULT_SEND_MSG_FAIL);
                // Reported like a failed server acknowledgment: onMsgSendResp with ACK_FAIL and 0
                // as the third argument.
                if (mOutsideStatusListener != null) {
                    ((MessageCallback) mOutsideStatusListener).onMsgSendResp(chatMessage.getSessionId(),
                            chatMessage.getMsgId(), 0, MsgConstants.MessageSendACK.ACK_FAIL);
                }
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMessage(TNMessage msg) {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "send message is failed");
        }
        MsgDispatcher.getDispatcher().sendMessage(msg);
    }

    /**
     * 撤回消息
     */
    public void revokeMessage(String sessionId, String originalId, String createTmailId, String createName) {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "revoke message is failed");
        }
        MsgDispatcher.getDispatcher().revokeMessage(sessionId, originalId, createTmailId, createName);
    }

    /**
     * 同步session未读数
     */
    public void reqSyncSessionStatus(String sessionId) {
        MsgDispatcher.getDispatcher().reqSyncSessionStatus(sessionId);
    }

    /**
     * 增改关系
     */
    public void relationUpdateMessage(String tmailAddress, String passiveTmail, long cardId, String cardTitle,
                                      String cardAvatar) {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "relationUpdateMessage is failed");
        }
        MsgDispatcher.getDispatcher().relationUpdateMessage(tmailAddress, passiveTmail, cardId, cardTitle, cardAvatar);
    }

    public void reqSync(int useTnsMsgTime) {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "request sync is failed");
        }
        MsgDispatcher.getDispatcher().reqSync(useTnsMsgTime);
    }

    /**
     * 用户注销，退出长连接并清理数据库初始化数据
     */
    public boolean loginOut() {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "login out is failed");
        }
        // The flag and database init data are cleared before the dispatcher logout and regardless
        // of its result, so a later initialize is not blocked by a failed logout.
        initialized = false;
        ChatDBManager.destroyInitData();
        return MsgDispatcher.getDispatcher().loginOut();
    }

}
