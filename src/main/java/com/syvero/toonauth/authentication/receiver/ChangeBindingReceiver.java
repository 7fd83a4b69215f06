/*
 * Broadcast receiver that reacts to a sync message whose catalogId is 151 by asking
 * CertificationPresenter for fresh authentication info and status. Reading the extra and making
 * both requests run on ThreadPool, not on the thread that delivered the broadcast.
 */
package com.syvero.toonauth.authentication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.utils.DLog;
import base.utils.ThreadPool;

import com.syvero.toonauth.authentication.presenter.CertificationPresenter;

import java.util.TimerTask;

/**
 *
 * 收到同步消息后，重新请求认证信息
 */
public class ChangeBindingReceiver extends BroadcastReceiver {

    public static final String RECEIVER_ACTION = "com.syvero.phoenix.synCenter";
    private static String TAG = "ChangeBindingReceiver";
    private static int SYNC_AUTH_MSG = 151;

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Intents without extras are ignored before any work is queued.
        if (intent == null || intent.getExtras() == null)
            return;
        ThreadPool.execute(new TimerTask() {
            @Override
            public void run() {
                // A missing catalogId reads as 0, which never matches 151, so such intents do
                // nothing.
                final int catalogId = intent.getIntExtra("catalogId", 0);
                DLog.d(TAG, catalogId + "");
                if (SYNC_AUTH_MSG == catalogId) {
                    CertificationPresenter.getUserAuditInfo(8);
                    CertificationPresenter.getUserAuditStatus();
                }
            }
        });
    }
}
