/*
 * Routes push-channel requests from the app to a background service thread. A singleton keeps the
 * Handler that ToonPushService passes to prepared. Each request method posts an Android Message
 * whose what code the service thread turns into a MsgSender call: 2 login, 3 logout, 4 send, 5
 * revoke, 6 sync, 7 session status, 8 relation update. Until a handler exists, outgoing chat
 * messages are queued and the service is started, and a logout is recorded in mState for the
 * thread to carry out once it is ready.
 */
package com.calsatec.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.chat.ChatManager;
import com.calsatec.sdk.message.BaseMessage;
import com.calsatec.sdk.message.OperateMessage;
import com.calsatec.sdk.message.SignallingMessage;
import com.calsatec.sdk.message.TNConfiguration;

import java.util.ArrayList;

public final class TNPushProxy {

    private static String TAG = TNPushProxy.class.getName();
    /**
     * True only after MsgSender.init succeeds in initialize; beKickout and loginOut clear it, and
     * every request path except loginOut checks it.
     */
    private boolean mInited = false;

    private Context mContext;

    private static TNPushProxy sInstance = new TNPushProxy();

    /**
     * Handler of the service's message thread; it is null before the service hands it over and
     * after onDestroy passes null.
     */
    private Handler mHandler;

    private boolean isKickout = false;

    /**
     * Set to 0 before initialize, 1 after it and 2 once login runs; 3 marks a logout requested
     * with no handler, which ToonPushService performs when its looper is ready, and prepared skips
     * login and the queue flush while it is 3.
     */
    private int mState = 0;

    /**
     * Chat messages sent while no handler exists, kept in order until prepared replays them;
     * accessed under this instance's lock.
     */
    private ArrayList<BaseMessage> mNoSendMessageList = new ArrayList<BaseMessage>();

    private TNPushProxy() {

    }

    public static TNPushProxy getProxy() {
        ChatManager.getInstance();
        return sInstance;
    }

    /**
     * With a handler and no pending logout, this posts a login and then replays each queued
     * message through sendMessage, which now posts them as what 4. The queue is cleared
     * afterwards, including any messages that sendMessage refused because of a kickout or failed
     * init.
     */
    synchronized void prepared(Handler handler) {
        this.mHandler = handler;
        if (mHandler != null && mState != 3) {
            login();
            for (int i = 0; i < mNoSendMessageList.size(); i++) {
                sendMessage(mNoSendMessageList.get(i));
            }
            mNoSendMessageList.clear();
        }
    }

    private void initHostInfo(TNConfiguration cfg) {
        if (cfg != null) {
            try {
                ArrayList<String> normal = cfg.getNormalIps();
                if (normal != null && normal.size() > 0) {
                    for (String host : normal) {
                        if (!TextUtils.isEmpty(host)) {
                            String[] ip_port = host.split(":");
                            MsgSender.addHostInfo(ip_port[0], Short.valueOf(ip_port[1]), false);
                        }
                    }
                } else {
                    IMLog.log_i(TAG, "normal host is empty");
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, e, "init host info exception");
            }

        }
    }

    /**
     * Resets the kickout flag, sets state 1 and keeps the application context for starting the
     * service. The callback and host list are registered only when MsgSender.init succeeds;
     * TNCallback.loginResult(0) is called in either case.
     */
    public void initialize(Context context, TNConfiguration cfg) {
        IMLog.log_i(TAG, "proxy initialize!");
        isKickout = false;
        mState = 1;
        this.mContext = context.getApplicationContext();
        mInited = MsgSender.init(cfg.getTuid(), cfg.getDeviceId(), cfg.getDeviceToken(),
                cfg.getAppVersion(), cfg.getToonType(), cfg.getPushServiceType(), context
                        .getFilesDir().getPath(), cfg.getKeyPath());
        if (mInited) {
            MsgSender.setCallback(new TNCallback());
            initHostInfo(cfg);
        }
        if (!mInited) {
            IMLog.log_e(TAG, new RuntimeException("init failed ,check params!!!"),
                    "push proxy init failed");
        }
        TNCallback.loginResult(0);

    }

    /**
     * After this, every request except loginOut is refused until initialize runs again, since
     * initialize is the only place isKickout is reset.
     */
    void beKickout() {
        isKickout = true;
        mInited = false;
    }

    /**
     * Needs a prior successful initialize and then sets state 2. With a handler it posts what 2;
     * without one it starts the service, whose onStartCommand calls prepared, which posts the
     * login.
     */
    void login() {
        IMLog.log_i(TAG, "proxy login");
        if (!mInited) {
            IMLog.log_i(TAG, "login failed,not init!");
        } else {
            mState = 2;
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 2;
                mHandler.sendMessage(msg);
            } else {
                IMLog.log_i(TAG, "handler is null");
                startService();
            }
        }
    }

    private void startService() {
        Intent it = new Intent(mContext, ToonPushService.class);
        it.setPackage(mContext.getPackageName());
        mContext.startService(it);
    }

    /**
     * Clears mInited first, so later requests are refused. Returns whether the handler accepted
     * the logout; with no handler it returns false and the logout waits as state 3.
     */
    synchronized boolean loginOut() {
        boolean result = false;
        IMLog.log_i(TAG, "proxy loginOut");
        mInited = false;
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = 3;
            result = mHandler.sendMessage(msg);
        } else {
            // no service thread yet: remember the logout so it is done once the thread is ready
            mState = 3;
        }
        return result;
    }

    /**
     * With no handler the message is queued and the service started; prepared replays the queue
     * later. When kicked out or not initialised, the message is dropped with a log.
     */
    public void sendMessage(BaseMessage message) {
        synchronized (this) {
            if (!isKickout && mInited) {
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                } else {
                    synchronized (this) {
                        mNoSendMessageList.add(message);
                    }
                    Intent it = new Intent(mContext, ToonPushService.class);
                    it.setPackage(mContext.getPackageName());
                    mContext.startService(it);
                }
            } else {
                IMLog.log_i(TAG, "send message failed, not init!");
            }
        }
    }


    /**
     * Unlike sendMessage, with no handler this returns false and drops the request without
     * queueing it or starting the service; true only means the message was posted.
     */
    public synchronized boolean revokeMessage(OperateMessage bean) {
        boolean result = false;
        if (!isKickout && mInited) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = bean;
                mHandler.sendMessage(msg);
                result = true;
            }
        } else {
            IMLog.log_d(TAG, "revoke message failed, not init!");
        }
        return result;
    }

    /**
     * Follows the same handler rules as revokeMessage, posting the signalling message as what 8.
     */
    public synchronized boolean relationUpdateMessage(SignallingMessage sinalingMessage) {
        boolean result = false;
        if (!isKickout && mInited) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 8;
                msg.obj = sinalingMessage;
                mHandler.sendMessage(msg);
                result = true;
            }
        } else {
            IMLog.log_d(TAG, "relationUpdateMessage failed, not init!");
        }
        return result;
    }

    /**
     * Posts what 6 with the unread count in arg1. Without a handler it starts the service and
     * returns false, and the sync request itself is not kept.
     */
    synchronized boolean reqSync(int unreadCount) {
        boolean result = false;
        if (!isKickout && mInited) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 6;
                msg.arg1 = unreadCount;
                mHandler.sendMessage(msg);
                result = true;
            } else {
                startService();
            }
        } else {
            IMLog.log_d(TAG, "reqsync failed,not init!");
        }
        return result;
    }

    public int getState() {
        return mState;
    }

    /**
     * Posts what 7 with the session id. Without a handler it starts the service, and the request
     * is not kept.
     */
    public synchronized void reqSyncSessionStatus(String sessionId) {
        if (!isKickout && mInited) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 7;
                msg.obj = sessionId;
                mHandler.sendMessage(msg);
            } else {
                startService();
            }
        } else {
            IMLog.log_d(TAG, "reqsync session status failed,not init!");
        }
    }

}
