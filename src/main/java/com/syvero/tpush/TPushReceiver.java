/*
 * Base receiver for push broadcasts. Each broadcast is handed to the shared PushReceiverHandler
 * together with this receiver. The public hook methods give subclasses places to react to
 * messages, clicks, events and registration, and by default they do no more than log.
 */
package com.syvero.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syvero.tpush.client.EventMessage;
import com.syvero.tpush.client.PushReceiverHandler;
import com.syvero.tpush.ipc.TPMessage;

public abstract class TPushReceiver extends BroadcastReceiver {
    /**
     * Final, so a subclass cannot skip the handler and must override the hooks instead.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        PushReceiverHandler pushHandler = PushReceiverHandler.getPushHandler();
        pushHandler.handleMessage(context, intent, this);
    }

    public void onPassThroughMessage(Context context, TPMessage message) {
        Log.d("PushReceiver", "onPassThroughMessage");
    }

    public void onNotificationMessageRecved(Context context, TPMessage message) {
        Log.d("PushReceiver", "onNotificationMessageArrived");
    }

    public void onNotificationMessageClicked(Context context, TPMessage message) {
        Log.d("PushReceiver", "onNotificationMessageClicked");
    }

    public void onEventResult(Context context, EventMessage eventMessage) {
    }

    public void onRegisterResult(Context context, String pushId) {
        Log.d("PushReceiver", "onRegisterResult pushId = " + pushId);
    }

}
