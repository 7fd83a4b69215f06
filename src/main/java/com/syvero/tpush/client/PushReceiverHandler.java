/*
 * Singleton that moves handling of push broadcast intents onto a dedicated HandlerThread named
 * "push_handle" and dispatches them to a TPushReceiver by action. A MESSAGE intent is split by an
 * integer type into notification, pass-through and login-result cases. A REGISTER intent hands the
 * push id to the receiver. A notify intent marks the message as clicked, reports it through
 * FeedbackAssist, tells the receiver, and then posts a second task that may open the message's
 * jump intent. Every step runs serially on the one looper thread, in posting order.
 */
package com.syvero.tpush.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.syvero.tpush.TPushReceiver;
import com.syvero.tpush.ipc.TPMessage;
import com.syvero.tpush.notify.NotificationUtil;
import com.syvero.tpush.util.PushConstant;
import com.syvero.tpush.util.PushHelper;
import com.syvero.tpush.util.PushUtil;

public class PushReceiverHandler {
    private final static String TAG = "MessageHandler";
    /**
     * Created eagerly, so the handler thread is started when the class is first loaded.
     */
    private static PushReceiverHandler mInstance = new PushReceiverHandler();
    private HandlerThread mHandleThread = null;
    private Handler mHandler = null;

    private PushReceiverHandler() {
        mHandleThread = new HandlerThread("push_handle", 5);
        mHandleThread.start();
    }

    public static PushReceiverHandler getPushHandler() {
        return mInstance;
    }

    /**
     * The Handler is created on first use; getLooper waits until the started thread has prepared
     * its looper.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(mHandleThread.getLooper());
        }
        return mHandler;
    }

    private void handleMessageAction(Context context,Intent it,TPushReceiver receiver){
        // A missing type extra reads as -1 and falls through to the default branch, which only
        // logs.
        int type = it.getIntExtra(PushConstant.EXTRA_MESSAGE_TYPE, -1);
        switch (type) {
            case 0:
                TPMessage message = TPMessage.fromBundle(it.getExtras());
                if (message == null) {
                    Log.e(TAG, "showNotification message is null");
                    break;
                }
                int notify_foreground = message.getNotifyForeground();
                // A notification is suppressed only when notify_foreground is 0 and the target
                // package is in the foreground; the result is then set to -1.
                if (notify_foreground == 0 && PushUtil.isForeGround(context, message.getPackageName())) {
                    Log.d(TAG, "when  app is foreground this message's notify  is forbid");
                    message.setHandleResult(-1);
                } else {
                    NotificationUtil.showNotification(context, message);
                }
                // Feedback is reported on both paths, with -1 for suppressed messages or whatever
                // result the message carries after showNotification.
                FeedbackAssist.feedbackNotifyResult(context, message.getMsgId(), message.getHandleResult());
                //当是当前进程的消息时发给上层
                if (context.getPackageName().equals(message.getPackageName())) {
                    receiver.onNotificationMessageRecved(context, message);
                }
                break;
            case 1:
                final TPMessage  msg = TPMessage.fromBundle(it.getExtras());
                receiver.onPassThroughMessage(context, msg);
                break;
            case 2:
                // Every login result code is logged; 0 additionally logs a success line.
                int code = it.getIntExtra(PushConstant.EXTRA_CODE, -1);
                if (code == 0) {
                    Log.d(TAG, "login success");
                }
                Log.d(TAG, "login result code = " + code);
                break;
            default:
                Log.e(TAG, "unknown messageType " + type);
                break;
        }
    }
    /**
     * Any null argument makes the call a silent no-op; the posted task captures the application
     * context as ctx, while the notify branch keeps using the original context.
     */
    public void handleMessage(final Context context, final Intent it, final TPushReceiver receiver) {
        if (context == null || it == null || receiver == null) {
            return;
        }
        final Context ctx = context.getApplicationContext();
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Intents without an action are dropped before any dispatch.
                String action = it.getAction();
                if(action == null){
                    return;
                }
                switch (action) {
                    case "com.syvero.tpush.MESSAGE":
                        handleMessageAction(ctx,it,receiver);
                        break;
                    case "com.syvero.tpush.REGISTER":
                        String pushId = it.getStringExtra(PushConstant.EXTRA_PUSHID);
                        receiver.onRegisterResult(ctx, pushId);
                        break;
                    case "com.syvero.tpush.notify":
                        // Click intents carry the whole message as a Serializable extra, unlike
                        // MESSAGE intents, which rebuild it from the extras bundle.
                        final TPMessage notifyMessage = (TPMessage) it.getSerializableExtra(PushConstant.EXTRA_MESSAGE);
                        if (notifyMessage == null) {
                            Log.e(TAG, "notify jump before message is null");
                            break;
                        }
                        // Result 1 is set before feedback, so the click is what gets reported.
                        notifyMessage.setHandleResult(1);
                        FeedbackAssist.feedbackNotifyResult(context, notifyMessage.getMsgId(), notifyMessage.getHandleResult());
                        receiver.onNotificationMessageClicked(context, notifyMessage);
                        // Posting to the same looper runs the jump only after this task has
                        // finished, and so after onNotificationMessageClicked has returned;
                        // mHandler is already set because getHandler created it.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean jumpFlag = true;
                                // No activity is started when the notify type is 1 and the package
                                // is already in the foreground; otherwise the jump intent is
                                // launched if PushHelper builds one.
                                if (notifyMessage.getNotifyType() == 1 && PushUtil.isForeGround(context, notifyMessage.getPackageName())) {
                                    jumpFlag = false;
                                    Log.d(TAG, "");
                                }
                                if (jumpFlag) {
                                    Intent it = PushHelper.getJumpIntent(context, notifyMessage);
                                    if (it == null) {
                                        Log.e(TAG, "jump Intent is null");
                                    } else {
                                        context.startActivity(it);
                                    }
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
