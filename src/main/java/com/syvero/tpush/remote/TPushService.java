/*
 * Android service that reads the push host from the intent on every start request and passes it to
 * SdkManager before starting push. It offers no binding.
 */
package com.syvero.tpush.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvero.tpush.util.PushConstant;

/**
 * Keeps the push connection: each start sets the push host from the intent and starts the push
 * SDK once it is initialised.
 */
public class TPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; the host passed on is then null.
        String host = intent == null ? null : intent.getStringExtra(PushConstant.EXTRA_HOST);
        SdkManager.getSdkManager().initSdk(this, host);
        SdkManager.getSdkManager().startPush();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
